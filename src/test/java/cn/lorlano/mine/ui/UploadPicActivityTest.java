/*
 * Checks the feedback screen's title, and the picture upload screen from input checks through
 * picking and sending. Tiles are clicked through tap, while permission answers and picker results
 * go through MineScreens. The adapter's items list is read directly: the picked paths, followed by
 * an empty string for the add tile while fewer than nine are chosen. Picker settings are read from
 * PictureSelectionConfig's singleton right after the app opens the picker.
 */
package cn.lorlano.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.util.GlideImageLoader;
import cn.lorlano.mine.R;
import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The feedback screen and the picture upload. */
public class UploadPicActivityTest extends AppTest {

    /** Taps a picture tile, with room for all nine. */
    private static void tap(UploadPicActivity upload, int position) {
        RecyclerView list = upload.findViewById(R.id.recyclerView);
        // An exact 1080 by 4000 measure and layout gives all nine tiles a view holder; a position
        // that was never laid out would give null, and the click would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void feedbackHasItsTitleAndPickedPicturesUpload() throws Exception {
        FeedbackActivity feedback = (FeedbackActivity) StartApp.launchActivity(new Intent(app, FeedbackActivity.class));
        assertEquals("意见反馈", ((Toolbar) feedback.findViewById(R.id.toolbar)).getTitle().toString());

        UploadPicActivity upload = (UploadPicActivity) StartApp.launchActivity(new Intent(app, UploadPicActivity.class));
        View send = upload.findViewById(R.id.tv_upload);
        // Sending with no title, and then with no pictures, each stops at a toast; the title is
        // checked first.
        send.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.ed_title)).setText("片场花絮");
        send.performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // While nothing is picked, the first tile is the add tile, so clicking it asks for storage
        // permission.
        tap(upload, 0);
        MineScreens.answerPermission(app, upload, true);
        ShadowActivity.IntentForResult picker = MineScreens.picker(upload);
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // With nothing picked yet, the picker allows nine pictures.
        assertEquals(9, PictureSelectionConfig.getInstance().maxSelectNum);
        String a = MineScreens.pictureFile(app, "a.png"), b = MineScreens.pictureFile(app, "b.png"),
                c = MineScreens.pictureFile(app, "c.png");
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, MineScreens.picked(a, b, c));
        // Three pictures plus the empty add tile make four items.
        assertEquals(Arrays.asList(a, b, c, ""), upload.picAdapter.items);
        // the picker's image engine shows its loading indicator while a picture loads, and hides it when that fails
        boolean[] shown = {false};
        // A laid-out 100 by 100 ImageView with a missing path makes the load fail.
        ImageView image = new ImageView(upload);
        image.layout(0, 0, 100, 100);
        GlideImageLoader.getInstance().loadImage(upload, "/no/such.png", image, new SubsamplingScaleImageView(upload),
                new OnImageCompleteCallback() {
                    public void onShowLoading() { shown[0] = true; }
                    public void onHideLoading() { shown[0] = false; }
                });
        // The loading indicator shows before loadImage returns, while hiding comes later from the
        // failure, so the hide is polled.
        assertTrue(shown[0]);
        assertTrue(StartApp.waitUntil(() -> !shown[0], 5000));

        // Sending shows a progress dialog, then closes the screen with a success toast.
        send.performClick();
        assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("上传中。。。"));
        assertTrue(StartApp.waitUntil(upload::isFinishing, 5000));
        assertEquals("上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionOpensNoPickerAndPicturesStopAtNine() throws Exception {
        UploadPicActivity refused = (UploadPicActivity) StartApp.launchActivity(new Intent(app, UploadPicActivity.class));
        tap(refused, 0);
        // Denying shows the no-permission toast and starts no picker.
        MineScreens.answerPermission(app, refused, false);
        assertEquals(app.getString(R.string.err_nopermission), ShadowToast.getTextOfLatestToast());
        assertNull(MineScreens.picker(refused));

        UploadPicActivity upload = (UploadPicActivity) StartApp.launchActivity(new Intent(app, UploadPicActivity.class));
        tap(upload, 0);
        MineScreens.answerPermission(app, upload, true);
        String[] eight = new String[8];
        for (int i = 0; i < 8; i++) eight[i] = MineScreens.pictureFile(app, "p" + i + ".png");
        // Eight pictures leave one add tile: nine items, with the last one empty.
        shadowOf(upload).receiveResult(MineScreens.picker(upload).intent, Activity.RESULT_OK, MineScreens.picked(eight));
        assertEquals(9, upload.picAdapter.items.size());
        assertEquals("", upload.picAdapter.items.get(8));

        // The previous picker opening was under 800 ms ago, so the test waits out
        // PictureSelector's guard before opening it again.
        MineScreens.pause();
        // Position 8 is the add tile; permission was already granted in the shadow application, so
        // no answer is needed.
        tap(upload, 8);
        ShadowActivity.IntentForResult picker = MineScreens.picker(upload);
        // Only 9 - 8 = 1 more picture is allowed.
        assertEquals(1, PictureSelectionConfig.getInstance().maxSelectNum);
        String ninth = MineScreens.pictureFile(app, "p8.png");
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, MineScreens.picked(ninth));
        // With nine pictures the add tile is gone: the ninth path takes its place and the count
        // stays 9.
        assertEquals(9, upload.picAdapter.items.size());
        assertEquals(ninth, upload.picAdapter.items.get(8));
    }
}

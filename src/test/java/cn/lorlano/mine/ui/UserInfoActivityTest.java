/*
 * Runs the user info screen against the test backend: nickname change, avatar upload, logout,
 * account deletion, and the failure paths that must leave the stored user in place. Each test logs
 * in first through MineScreens. Where a test counts "changeUserInfo" posts, it registers before
 * opening the screen, so every post by the screen is seen. Success is checked in three places: the
 * screen's text, UserManager's stored user, and a fresh getUser call to the server.
 */
package cn.lorlano.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import app.network.ApiClient;
import app.user.UserManager;
import cn.lorlano.http.bean.mine.UserBean;
import cn.lorlano.mine.R;
import host.StartApp;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import testing.AppTest;

import static cn.lorlano.mine.ui.MineScreens.PHONE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** User info: nickname, avatar, logout, account deletion. */
public class UserInfoActivityTest extends AppTest {

    private UserInfoActivity open() throws Exception {
        return (UserInfoActivity) StartApp.launchActivity(new Intent(app, UserInfoActivity.class));
    }

    /**
     * Polls up to 5 s for the latest toast to equal the text, since the toast follows a network
     * call.
     */
    private static boolean toast(String text) {
        return StartApp.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void nicknameAndAvatarGoThroughTheServerToTheStoredUserThenLogout() throws Exception {
        UserBean user = MineScreens.login(backend);
        // Registered before the screen opens, so every post the screen makes is counted.
        List<Object> events = MineScreens.events("changeUserInfo");
        UserInfoActivity info = open();
        TextView nick = info.findViewById(R.id.tv_nick);
        assertEquals(user.nickName, nick.getText().toString());

        info.findViewById(R.id.layout_nick).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("影迷小王");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The nickname is polled because the save finishes asynchronously; the stored user and the
        // server are checked only after it shows.
        assertTrue(StartApp.waitUntil(() -> "影迷小王".contentEquals(nick.getText()), 5000));
        assertEquals("影迷小王", UserManager.getInstance().getUser().nickName);
        assertEquals("影迷小王", ApiClient.getUserService().getUser().blockingFirst().nickName);

        String picture = MineScreens.pictureFile(app, "avatar.png");
        info.findViewById(R.id.layout_avatar).performClick();
        MineScreens.answerPermission(app, info, true);
        // The picker must be opened for the CHOOSE_REQUEST code, and its result is fed back under
        // the same intent.
        ShadowActivity.IntentForResult picker = MineScreens.picker(info);
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, MineScreens.picked(picture));
        // Two posts by now: one for the nickname and one for the avatar.
        assertTrue(StartApp.waitUntil(() -> events.size() == 2, 5000));
        String avatar = UserManager.getInstance().getUser().avatar;
        assertEquals(avatar, ApiClient.getUserService().getUser().blockingFirst().avatar);
        // The avatar url must serve exactly the picked file's bytes, fetched with a new
        // OkHttpClient rather than the app's own client.
        assertArrayEquals(Files.readAllBytes(Paths.get(picture)),
                new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes());

        // Logout clears the user and token, finishes the screen, and makes the third
        // "changeUserInfo" post.
        info.findViewById(R.id.logout).performClick();
        assertTrue(StartApp.waitUntil(info::isFinishing, 5000));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getInstance().getUser());
        assertTrue(TextUtils.isEmpty(UserManager.getInstance().getToken()));
        assertEquals(3, events.size());
    }

    @Test
    public void deletingTheAccountThroughItsDialogRemovesItOnTheServerAndHere() throws Exception {
        UserBean user = MineScreens.login(backend);
        List<Object> events = MineScreens.events("changeUserInfo");
        UserInfoActivity info = open();
        // layout_logout opens the account deletion dialog, not logout, and its warning names the
        // logged-in phone.
        info.findViewById(R.id.layout_logout).performClick();
        MaterialDialog confirm = info.getDialog();
        assertTrue(confirm.isShowing());
        String warning = ((TextView) confirm.getCustomView().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(warning.startsWith("账号(" + PHONE + ")注销后"));
        confirm.getCustomView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(StartApp.waitUntil(info::isFinishing, 5000));
        assertTrue(ShadowToast.showedToast("账号已注销"));
        assertNull(UserManager.getInstance().getUser());
        assertTrue(TextUtils.isEmpty(UserManager.getInstance().getToken()));
        // Deletion posts "changeUserInfo" exactly once.
        assertEquals(1, events.size());
        // Logging in again with the same phone gives a different userId, which shows the old
        // account is gone on the server.
        assertNotEquals(user.userId, MineScreens.login(backend).userId);   // a new account
    }

    @Test
    public void nicknameLengthRefusedPermissionAndFailedCallsKeepTheUser() throws Exception {
        UserBean user = MineScreens.login(backend);
        UserInfoActivity info = open();
        info.findViewById(R.id.layout_nick).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.getActionButton(DialogAction.POSITIVE);
        // The OK button's enabled state traces the length rule: 1 character is off, 2 and 10 are
        // on, and 11 is off.
        String[] names = {"王", "王五", "一二三四五六七八九十", "一二三四五六七八九十一"};
        boolean[] allowed = {false, true, true, false};
        for (int i = 0; i < names.length; i++) {
            dialog.getInputEditText().setText(names[i]);
            assertEquals(names[i], allowed[i], ok.isEnabled());
        }
        dialog.getInputEditText().setText("王五");
        // reset drops the session, so the save ends in the expired-login toast and the stored
        // nickname stays unchanged.
        backend.reset();   // the server no longer knows the session
        ok.performClick();
        assertTrue(toast("登录已失效，请重新登录"));
        assertEquals(user.nickName, UserManager.getInstance().getUser().nickName);

        // Deletion also fails under the dropped session: a retry toast appears, the screen stays
        // open and the user is kept.
        info.findViewById(R.id.layout_logout).performClick();
        info.getDialog().getCustomView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(toast("注销失败，请点击重试"));
        assertFalse(info.isFinishing());
        assertNotNull(UserManager.getInstance().getUser());

        // Denying storage permission for the avatar gives the no-permission toast and no picker.
        info.findViewById(R.id.layout_avatar).performClick();
        MineScreens.answerPermission(app, info, false);
        assertEquals(app.getString(R.string.err_nopermission), ShadowToast.getTextOfLatestToast());
        assertNull(MineScreens.picker(info));
    }
}

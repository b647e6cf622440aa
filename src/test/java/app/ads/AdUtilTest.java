/*
 * Runs AdUtil's three ad kinds on a real host activity and checks that each reaches its callback.
 * A counter array records how often each callback ran. Pending main-looper work is drained with
 * StartApp.idle(), and assertions placed before and after those calls show which callbacks run at
 * once and which run later.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.galrano.ad.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.StartApp;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import testing.AppTest;

import static org.junit.Assert.*;

/** AdUtil's splash, native express (with DislikeDialog) and reward video through the ad stand-in. */
public class AdUtilTest extends AppTest {

    /**
     * One counter per callback: 0 for splash, 1 for the native express close, 2 for reward video.
     */
    private final int[] calls = new int[3];

    /**
     * Returns a Kotlin Function0 so a Java lambda can go where AdUtil takes a () -> Unit; each run
     * adds one to calls[which].
     */
    private Function0<Unit> count(int which) {
        return () -> {
            calls[which]++;
            return Unit.INSTANCE;
        };
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it returns null if
     * none does, so a missing button fails the test at performClick.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void splashNativeExpressAndRewardAdsReachTheirListeners() throws Exception {
        SPUtils.getInstance().put("switchTags", "{\"ad\":0}");
        ARouter.getInstance().build("/taijushe/MainActivity").navigation();
        // waitForNextActivity takes the intent ARouter started, and launchActivity creates that
        // activity so it can host ad views.
        Activity host = StartApp.launchActivity(StartApp.waitForNextActivity(app));
        TTAdNative ads = AdSdkManager.getAdManager().createAdNative(host);
        FrameLayout box = new FrameLayout(host);
        // -1 is MATCH_PARENT, so box fills the content area.
        host.addContentView(box, new ViewGroup.LayoutParams(-1, -1));

        // splash: the container shows the ad until it is skipped; without a code id the caller goes on at once
        AdUtil.INSTANCE.loadSplashAd(host, "splash-1", box, ads, count(0));
        StartApp.idle();
        // Exactly one child: the splash view sits in box, and calls[0] stays 0 until the skip text
        // is clicked.
        assertEquals(1, box.getChildCount());
        assertEquals(0, calls[0]);
        withText(box, "跳过").performClick();
        assertEquals(1, calls[0]);
        AdUtil.INSTANCE.loadSplashAd(host, "", box, ads, count(0));
        // No idle() came between, so a count of 2 shows the callback ran inside the call.
        assertEquals(2, calls[0]);

        // native express: loaded, rendered, its dislike dialog offers the words flattened; a choice closes the ad
        TTNativeExpressAd[] loaded = new TTNativeExpressAd[1];
        // The one-element array lets the lambda hand the loaded ad out, since a Java lambda can
        // only capture effectively final locals.
        AdUtil.INSTANCE.loadNativeExpressAd(host, ads, "feed-1", ad -> {
            loaded[0] = ad;
            return Unit.INSTANCE;
        }, count(1));
        StartApp.idle();
        box.removeAllViews();
        // The express view is attached by the test itself so its close mark can be found and
        // clicked.
        box.addView(loaded[0].getExpressAdView());
        withText(box, "×").performClick();
        Dialog dislike = ShadowDialog.getLatestDialog();
        assertTrue(dislike instanceof DislikeDialog && dislike.isShowing());
        TTDislikeListView list = dislike.findViewById(R.id.lv_dislike_custom);
        ListAdapter words = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < words.getCount(); i++) names.add(((FilterWord) words.getItem(i)).getName());
        assertEquals(Arrays.asList("不感兴趣", "内容质量差", "重复出现"), names);
        // Clicking position 2 picks the third word; the dialog then closes and the close callback
        // runs exactly once.
        list.performItemClick(words.getView(2, null, list), 2, 2);
        assertFalse(dislike.isShowing());
        assertEquals(1, calls[1]);

        // reward video: the listener runs when the video closes
        AdUtil.INSTANCE.loadRewardVideoAd(host, count(2));
        // Still 0 right after the call and 1 after idle(), so the video's close is delivered on
        // later main-looper work.
        assertEquals(0, calls[2]);
        StartApp.idle();
        assertEquals(1, calls[2]);
    }
}

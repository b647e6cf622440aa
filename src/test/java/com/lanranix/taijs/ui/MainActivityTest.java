/*
 * Writes switchTags (recomm_app 0, ad as given, audit 0) into the settings store and then opens
 * MainActivity by its route. The tests check which fragment in fl_change is visible per tab, and
 * the two-press exit rule timed by the wall clock. With ads on, they check for a dialog at start
 * and one more on the first back press only.
 */
package com.lanranix.taijs.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alviro.tools.front.ui.ShadowListFragment;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.galrano.filmreviews.ui.LabelsFragment;
import com.lanranix.taijs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lorlano.mine.ui.MineFragment2;
import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;

/** The main screen's tabs, its ads and its back-press rules. */
public class MainActivityTest extends AppTest {

    private MainActivity openMain(int ad) throws Exception {
        SPUtils.getInstance().put("switchTags", "{\"recomm_app\":0,\"ad\":" + ad + ",\"audit\":0}");
        ARouter.getInstance().build("/taijushe/MainActivity").navigation();
        return (MainActivity) StartApp.launchActivity(StartApp.waitForNextActivity(app));
    }

    private static Class<?> shownTab(MainActivity main) {
        // shownTab returns the class of the one fragment in fl_change that is not hidden. A second
        // visible one fails the assertion, and if none is visible it returns null.
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_change && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static void select(CommonTabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();   // the tab, as a finger taps it
        StartApp.idle();
    }

    @Test
    public void threeTabsFromTheirRoutesShowTheChosenFragment() throws Exception {
        MainActivity main = openMain(0);
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("文章", tabs.getTitleView(0).getText().toString());
        assertEquals("影单", tabs.getTitleView(1).getText().toString());
        assertEquals("我的", tabs.getTitleView(2).getText().toString());
        assertEquals(LabelsFragment.class, shownTab(main));
        select(tabs, 2);
        assertEquals(MineFragment2.class, shownTab(main));
        select(tabs, 1);
        assertEquals(ShadowListFragment.class, shownTab(main));
    }

    @Test
    public void withAdsOffBackAsksAgainAndLeavesOnlyWithinTwoSeconds() throws Exception {
        MainActivity main = openMain(0);
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window. The next press therefore counts as a first press
        // again and shows a second toast.
        Thread.sleep(2100);   // the rule reads the wall clock
        main.onBackPressed();   // too late: asks again
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the previous one, so the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());   // no ad
    }

    @Test
    public void withAdsOnABannerLoadsAndOnlyTheFirstBackShowsAnInterstitial() throws Exception {
        MainActivity main = openMain(1);
        // One dialog appears without any back press. Its decor view texts must include the marker
        // text checked here.
        assertTrue(StartApp.waitUntil(() -> ShadowDialog.getShownDialogs().size() == 1, 3000));
        assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("广告"));
        main.onBackPressed();
        assertTrue(StartApp.waitUntil(() -> ShadowDialog.getShownDialogs().size() == 2, 3000));
        // The first press shows the second dialog instead of the exit prompt, so no toast has
        // appeared yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The count is still 2, so the later presses opened no further dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}

/*
 * Starts the app through its launch intent and walks the splash screen. On the first start a
 * PrivacyDialog shows, and no permission is requested until tv_agree is clicked, which stores
 * showyhxy as false. answer then delivers the storage result that Robolectric never sends. After a
 * grant the splash finishes and starts AdActivity with MainActivity's route and a splash id. After
 * a refusal it shows a toast, finishes and starts no screen of the app.
 */
package com.lanranix.taijs.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.galrano.ad.AdActivity;
import com.lanranix.taijs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.dialog.PrivacyDialog;
import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's privacy dialog (first start only) and storage permission, on into the main screen. */
public class SpalshActivityTest extends AppTest {

    private Activity start() throws Exception {
        return StartApp.launchActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The user answers the storage request; Robolectric's system does not. */
    private void answer(Activity splash, int result) {
        // Robolectric records the request but never answers it, so the answer is built here,
        // giving every requested permission the same result. A grant is also applied to the
        // application, so later permission checks see it.
        PermissionsRequest req = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[req.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(req.requestedPermissions);
        splash.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        StartApp.idle();
    }

    @Test
    public void firstStartAsksPrivacyThenPermissionAndOpensTheAdScreen_nextStartSkipsTheDialog() throws Exception {
        Activity splash = start();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        assertNull(shadowOf(splash).getLastRequestedPermission());   // the permission waits for the answer
        privacy.findViewById(R.id.tv_agree).performClick();
        StartApp.idle();
        assertFalse(privacy.isShowing());
        // The default is true, so reading false proves the agree click stored the flag that lets
        // the next start skip the dialog.
        assertFalse(SPUtils.getInstance().getBoolean("showyhxy", true));

        answer(splash, PackageManager.PERMISSION_GRANTED);
        Intent next = StartApp.waitForNextActivity(app);
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/taijushe/MainActivity", next.getStringExtra("intent"));
        assertEquals("YOUR_SPLASH_AD_ID", next.getStringExtra("id"));
        assertTrue(splash.isFinishing());
        // the ad screen (switches off) goes on to the main screen and its three tabs
        StartApp.launchActivity(next);
        CommonTabLayout tabs = StartApp.launchActivity(StartApp.waitForNextActivity(app)).findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("文章 影单 我的", tabs.getTitleView(0).getText() + " " + tabs.getTitleView(1).getText() + " " + tabs.getTitleView(2).getText());

        // The dialog count must not change across the second start. No answer is given this time,
        // so the permission granted above must already let the splash go on to AdActivity.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = start();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(AdActivity.class.getName(), StartApp.waitForNextActivity(app).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusedPermissionShowsItsMessageAndCloses() throws Exception {
        // With the flag already false the dialog is skipped, and the permission is requested
        // straight away.
        SPUtils.getInstance().put("showyhxy", false);
        Activity splash = start();
        assertNull(ShadowDialog.getLatestDialog());
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.permission_granted), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        Intent next;
        // Every intent the app started is drained. Intents with no component pass, but any one
        // naming a class fails the test.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertNull(next.getComponent());   // no screen of the app opens
        }
    }
}

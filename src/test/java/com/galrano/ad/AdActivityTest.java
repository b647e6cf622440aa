/*
 * Each test seeds the backend with the default seed, replacing its switches with a given JSON
 * text. It then routes to /ad/AdActivity, passing MainActivity's route as the intent extra, and
 * launches the activity. Finally it checks the container, the activity's finishing state, what was
 * stored under switchTags and that MainActivity follows.
 */
package com.galrano.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanranix.taijs.ui.MainActivity;

import org.junit.Test;

import backend.Backend;
import cn.lorlano.http.bean.mine.SwitchBean;
import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;

/** AdActivity fetches and stores the switches, then shows the splash ad or goes straight on. */
public class AdActivityTest extends AppTest {

    private Activity openAdScreen(String switches) throws Exception {
        JsonObject seed = new JsonParser().parse(Backend.defaultSeed()).getAsJsonObject();
        // The switches text is lenient JSON (unquoted keys, single quotes), which JsonParser
        // accepts; the parsed object replaces the seed's whole switches entry.
        seed.add("switches", new JsonParser().parse(switches));
        backend.reset(seed.toString());
        ARouter.getInstance().build("/ad/AdActivity")
                .withString("intent", "/taijushe/MainActivity").withString("id", "splash-1").navigation();
        return StartApp.launchActivity(StartApp.waitForNextActivity(app));
    }

    /** The switches as every reader reads them. */
    private static SwitchBean stored() {
        // The value is read back through SPUtils and Gson, so the assertions see what was stored
        // under switchTags rather than what the backend answered.
        return GsonUtils.fromJson(SPUtils.getInstance().getString("switchTags"), SwitchBean.class);
    }

    private void assertOpensMain() {
        assertEquals(MainActivity.class.getName(), StartApp.waitForNextActivity(app).getComponent().getClassName());
    }

    @Test
    public void adsOffStoresTheSwitchesAndOpensTheTargetStraightAway() throws Exception {
        Activity ad = openAdScreen("{ad:0,audit:1}");
        assertOpensMain();
        assertTrue(ad.isFinishing());
        // An empty container shows that no splash view was added when ad is 0.
        assertEquals(0, ((ViewGroup) ad.findViewById(R.id.container)).getChildCount());
        assertEquals(0, stored().getAd());
        assertEquals(1, stored().getAudit());
    }

    @Test
    public void adsOnShowTheSplashAdBeforeTheTarget() throws Exception {
        Activity ad = openAdScreen("{ad:1,audit:0}");
        ViewGroup container = ad.findViewById(R.id.container);
        // The single child is taken as the splash ad. The activity must still be open while it
        // shows, and MainActivity follows only afterwards.
        assertTrue(StartApp.waitUntil(() -> container.getChildCount() == 1, 5000));
        assertFalse(ad.isFinishing());
        assertEquals(1, stored().getAd());
        assertOpensMain();   // when the ad's time is over
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aFailedSwitchesRequestStoresDefaultsAndGoesOn() throws Exception {
        // Here ad is a string where the other tests give a number. The test then expects a default
        // SwitchBean to be stored and the target to open all the same.
        openAdScreen("{ad:'on',audit:1}");   // an answer the app cannot read
        assertOpensMain();
        // Comparing with a fresh SwitchBean requires SwitchBean's equals to compare by value.
        assertEquals(new SwitchBean(), stored());
    }
}

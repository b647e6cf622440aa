/*
 * Drives the mine screens the way a user does: through MainActivity's third tab in one test, and
 * through the routed fragment hosted on its own in the other. Each test reads the fragment's
 * views, clicks them and checks the Intent that StartApp reports as the next activity. Login,
 * logout and RxBus posts change the stored user underneath. The fragment only redraws after a
 * "changeUserInfo" or "update" post followed by StartApp.idle(), so assertions on names and badges
 * must come after that pair.
 */
package cn.lorlano.mine.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.lanranix.taijs.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.rx.RxBus;
import app.screen.ScreenUtil;
import app.user.UserManager;
import cn.lorlano.http.bean.mine.UpdateBean;
import cn.lorlano.http.bean.mine.UserBean;
import cn.lorlano.library.base.BaseWebActivity;
import cn.lorlano.mine.R;
import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;

/** The mine tab (MainActivity's third tab, /mine/MineFragment2) and /mine/MineFragment. */
public class MineFragmentTest extends AppTest {

    /**
     * Clicks the view and returns the Intent of the activity that click starts, as captured by
     * StartApp.waitForNextActivity.
     */
    private Intent open(View root, int id) {
        root.findViewById(id).performClick();
        return StartApp.waitForNextActivity(app);
    }

    @Test
    public void thirdTabShowsTheUserAndOpensItsPages() throws Exception {
        // The switch tags are stored before MainActivity is routed to, so they are already in
        // place when it is created.
        SPUtils.getInstance().put("switchTags", "{\"ad\":0,\"audit\":0}");
        ARouter.getInstance().build("/taijushe/MainActivity").navigation();
        MainActivity main = (MainActivity) StartApp.launchActivity(StartApp.waitForNextActivity(app));
        // The tab layout's first child holds the tab views, and its child at index 2 is the third
        // tab; idle() lets the fragment switch finish before the fragments are searched.
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();   // the third tab, as a finger taps it
        StartApp.idle();
        View root = null;
        // Only a MineFragment2 that is not hidden counts; if none is found, root stays null and
        // the next lookup throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment2 && !f.isHidden()) root = f.requireView();
        }
        TextView name = root.findViewById(R.id.tv_user);
        assertEquals("立即登录", name.getText().toString());
        assertEquals(LoginActivity.class.getName(), open(root, R.id.layout_user).getComponent().getClassName());
        Intent about = open(root, R.id.layout_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertFalse(about.hasExtra("update"));
        // Each row pairs a clickable layout with the title and url string resources that its web
        // page must receive as the "title" and "url" extras.
        int[][] pages = {{R.id.layout_ysxy, R.string.yssm_title, R.string.yssm_url}, {R.id.layout_yhxy, R.string.yhxy_title, R.string.yhxy_url}};
        for (int[] page : pages) {
            Intent web = open(root, page[0]);
            assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(app.getString(page[1]), web.getStringExtra("title"));
            assertEquals(app.getString(page[2]), web.getStringExtra("url"));
        }
        // The contact row opens a dialog rather than an activity, so it is checked through
        // ShadowDialog's latest dialog.
        root.findViewById(R.id.layout_contract).performClick();
        // the contact panel spans the screen's width, which the application's context gives too
        assertEquals(ScreenUtil.getScreenSize(app)[0], ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
        List<String> contact = StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(contact.contains("QQ：" + app.getString(R.string.feedback_qq)));
        assertTrue(contact.contains("E-mail：" + app.getString(R.string.feedback_email)));

        // Logging in stores a user, but the fragment only redraws once "changeUserInfo" is posted
        // and the looper is idled; after that, the same row leads to UserInfoActivity instead of
        // LoginActivity.
        UserBean user = MineScreens.login(backend);
        RxBus.getInstance().post("changeUserInfo");
        StartApp.idle();
        assertEquals(user.nickName, name.getText().toString());
        assertEquals(UserInfoActivity.class.getName(), open(root, R.id.layout_user).getComponent().getClassName());
    }

    @Test
    public void routedFragmentKeepsTheUserOverARestartClearsTheCacheAndShowsTheUpdateBadge() throws Exception {
        UserBean user = MineScreens.login(backend);
        UserManager.instance = null;   // a restart: the user is read back from the store
        // 2048 zero bytes in Glide's disk-cache folder make the cache size read 2048 / 1024 = 2.00
        // KB, which is the text checked below.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/poster.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        Glide.tearDown();   // Glide still holds the cache folder of an earlier test's Application
        // The fragment is hosted after the user is stored and the singleton is dropped, so it must
        // show the nickname read back from storage.
        View root = MineScreens.host("/mine/MineFragment").requireView();
        TextView name = root.findViewById(R.id.tv_user), size = root.findViewById(R.id.tv_cache);
        assertEquals(user.nickName, name.getText().toString());
        assertEquals("2.00KB", size.getText().toString());

        // Clearing goes through a confirmation dialog, and only its confirm button starts the
        // clear.
        root.findViewById(R.id.layout_clear).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.texts(notice.getWindow().getDecorView()).contains("清理所有缓存数据"));
        notice.findViewById(R.id.confirm_action).performClick();
        // Polls up to 250 times at 20 ms, about 5 s, for the file to go; the loop ends early once
        // the file is gone, and the assertion below catches a timeout.
        for (int i = 0; i < 250 && cached.exists(); i++) Thread.sleep(20);   // Glide clears on its own thread
        // Once the cache is cleared, the size text ends up empty rather than showing a zero size.
        assertTrue(StartApp.waitUntil(() -> size.getText().length() == 0, 3000));
        assertFalse(cached.exists());

        View badge = root.findViewById(R.id.iv_update);
        assertEquals(View.GONE, badge.getVisibility());
        // The badge stays GONE until an UpdateBean is posted under "update".
        RxBus.getInstance().postEvent("update", new UpdateBean("2.0.0", "https://dl.example/app-2.0.0.apk"));
        StartApp.idle();
        assertEquals(View.VISIBLE, badge.getVisibility());

        // After logout and a "changeUserInfo" post, the fragment goes back to the logged-out text,
        // and the user row leads to LoginActivity again.
        UserManager.getInstance().logout();
        RxBus.getInstance().post("changeUserInfo");
        StartApp.idle();
        assertEquals("立即登录", name.getText().toString());
        assertEquals(LoginActivity.class.getName(), open(root, R.id.layout_user).getComponent().getClassName());
    }
}

/*
 * Checks the about screen in both ways it can start. Opened from the mine screen after an update
 * event, it shows the new version, and its update row opens the download address. Opened directly,
 * it reports the app as current and its update row starts nothing. It also checks that each
 * agreement phrase in the linked text opens BaseWebActivity with that page's own title and url.
 */
package cn.lorlano.mine.ui;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import app.rx.RxBus;
import cn.lorlano.http.bean.mine.UpdateBean;
import cn.lorlano.library.base.BaseWebActivity;
import cn.lorlano.mine.R;
import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The about screen: version, the linked agreements, the update row. */
public class AboutActivityTest extends AppTest {

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionAndLinksAndOffersTheUpdateItWasStartedWith() throws Exception {
        // The mine fragment's view holds the about entry clicked below.
        View mine = MineScreens.host("/mine/MineFragment").requireView();
        // The event is posted and drained before the click, so the about screen opened from the
        // mine screen offers this update.
        RxBus.getInstance().postEvent("update", new UpdateBean("2.0.0", "https://dl.example/app-2.0.0.apk"));
        StartApp.idle();
        mine.findViewById(R.id.layout_about).performClick();
        AboutActivity about = (AboutActivity) StartApp.launchActivity(StartApp.waitForNextActivity(app));
        assertEquals("当前版本：1.0.0", text(about, R.id.tv_version));
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_update).getVisibility());
        assertEquals("发现新版本 2.0.0", text(about, R.id.tv_new_version));
        about.findViewById(R.id.layout_check).performClick();
        // getNextStartedActivity takes the intent the update row started: ACTION_VIEW on the apk
        // address.
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://dl.example/app-2.0.0.apk", download.getDataString());

        TextView links = about.findViewById(R.id.tv_yhxy);
        Spanned text = (Spanned) links.getText();
        assertEquals("内容声明、用户协议和隐私政策", text.toString());
        // Each pair is a page's title string and its url string; the title is located inside the
        // combined link text.
        int[][] pages = {{R.string.nrsm_title, R.string.nrsm_url}, {R.string.yhxy_title, R.string.yhxy_url}, {R.string.yssm_title, R.string.yssm_url}};
        for (int[] page : pages) {
            int at = text.toString().indexOf(app.getString(page[0]));
            // The span over the title's first character must be exactly one link, so each phrase
            // has its own target.
            ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(links);
            Intent web = StartApp.waitForNextActivity(app);
            assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(app.getString(page[0]), web.getStringExtra("title"));
            assertEquals(app.getString(page[1]), web.getStringExtra("url"));
        }

        // Launched with no update event, so the screen shows its up-to-date state.
        AboutActivity plain = (AboutActivity) StartApp.launchActivity(new Intent(app, AboutActivity.class));
        assertEquals("已是最新版本", text(plain, R.id.tv_new_version));
        assertEquals(View.GONE, plain.findViewById(R.id.iv_update).getVisibility());
        plain.findViewById(R.id.layout_check).performClick();
        // null: the update row started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

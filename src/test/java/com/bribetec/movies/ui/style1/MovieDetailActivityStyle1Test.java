/*
 * Tests the first style of movie detail screen: its header texts and stars, the bottom sheet of
 * play sources opened from the reward ad entry, and the review box, which answers Enter with a
 * toast. getBottomDialog returns the same dialog before and after the source list fills, so the
 * sheet can be held across the wait. The switches are written first, and with audit on the ad
 * entry is hidden.
 */
package com.bribetec.movies.ui.style1;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribetec.movies.R;

import org.junit.Test;

import host.StartApp;
import testing.AppTest;

import static com.bribetec.movies.MovieScreens.*;
import static org.junit.Assert.*;

/** /Movies/movieDetailStyle1, its sources in a bottom sheet after the reward ad, its review box. */
public class MovieDetailActivityStyle1Test extends AppTest {

    @Test
    public void sourcesInBottomSheetAfterRewardAdAndReviewBoxMessages() throws Exception {
        switches(0, 0);
        MovieDetailActivityStyle1 detail;
        Dialog sheet;
        // a tap before the sources have arrived (the backend holds its answers): none, until they come
        synchronized (backend) {
            detail = open("/Movies/movieDetailStyle1", "m2");
            sheet = detail.getBottomDialog();
            assertFalse(sheet.isShowing());
            detail.findViewById(R.id.rl_img_show_ad).performClick();
            assertTrue(StartApp.waitUntil(sheet::isShowing, 3000));
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_source_none).getVisibility());
        }
        TextView title = detail.findViewById(R.id.tv_title);
        // The detail answer, like the sources, arrives only after the block ends, so the title is
        // waited for before the header is read.
        assertTrue(StartApp.waitUntil(() -> title.length() > 0, 5000));
        assertTrue(StartApp.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "转学生", "8.1", "2018-01-01上映", "悬疑 / 惊悚", "《转学生》剧情简介：……")));
        // A rating of 8.1 shows four full stars and one half star.
        assertEquals("FFFFH", stars(detail.findViewById(R.id.img_stars)));

        RecyclerView sources = sheet.findViewById(R.id.rv_dialog_source);
        // After the ad, the entry shows the view-sources label.
        assertEquals("查看播放源", ((TextView) detail.findViewById(R.id.img_show_ad)).getText().toString());
        assertTrue(waitRows(sources, 2));
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_source_none).getVisibility());

        row(sources, 0).performClick();
        Intent web = next();
        assertEquals("转学生 全集", web.getStringExtra("title"));
        assertEquals("https://video.example/m2/1/index.html", web.getStringExtra("url"));
        // A source tap opens the web page and also dismisses the sheet.
        assertFalse(sheet.isShowing());

        EditText review = detail.findViewById(R.id.tv_edt_review);
        review.setText("好看");
        review.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Running the looper lets the toast post before it is read. Text followed by Enter gives
        // the pending-review toast, and empty text gives the valid-content prompt below.
        StartApp.idle();
        assertEquals("评论成功，待审核后进行展示", toast());
        review.setText("");
        review.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StartApp.idle();
        assertEquals("请输入有效内容", toast());
    }

    @Test
    public void emptySourceListShowsNoneAndAuditHidesTheAdEntry() throws Exception {
        switches(0, 0);
        // m6 has an empty source list, so the sheet opens with the none view showing.
        MovieDetailActivityStyle1 detail = open("/Movies/movieDetailStyle1", "m6");
        StartApp.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0, 5000);
        detail.findViewById(R.id.rl_img_show_ad).performClick();
        assertTrue(StartApp.waitUntil(detail.getBottomDialog()::isShowing, 3000));
        assertEquals(View.VISIBLE, detail.getBottomDialog().findViewById(R.id.tv_source_none).getVisibility());

        switches(0, 1);
        MovieDetailActivityStyle1 audited = open("/Movies/movieDetailStyle1", "m1");
        // With audit on, the ad entry is hidden as soon as the screen opens.
        assertEquals(View.GONE, audited.findViewById(R.id.rl_img_show_ad).getVisibility());
    }
}

/*
 * One test drives the movieDetail5 screen for movie m5 with switches(0, 0). It waits for the
 * title, then checks the page texts, the star pattern and three hidden views. It clicks
 * img_show_ad and waits for rl_zhaozi to go, then opens the second source row and checks the web
 * intent. Last, it reopens the screen with switches(0, 1) and expects the whole summary.
 */
package com.bribetec.movies.ui.style5;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribetec.movies.R;

import org.junit.Test;

import host.StartApp;
import testing.AppTest;

import static com.bribetec.movies.MovieScreens.*;
import static org.junit.Assert.*;

/** /Movies/movieDetail5 outside audit mode: no reviews, sources uncovered by the reward ad. */
public class MovieDetailActivity5Test extends AppTest {

    @Test
    public void rewardAdUncoversSourcesThatOpenWebPages() throws Exception {
        switches(0, 0);
        MovieDetailActivity5 detail = open("/Movies/movieDetail5", "m5");
        RecyclerView sources = detail.findViewById(R.id.rv_movies);
        // The result of this wait is not asserted; it only holds back the texts check below until
        // the title has been filled.
        StartApp.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0, 5000);
        assertTrue(StartApp.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "假装情侣", "8.3", "观看视频解锁播放源")));
        assertEquals("FFFFH", stars(detail.findViewById(R.id.img_stars)));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_review).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.img_edit_review).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rv_parent).getVisibility());

        detail.findViewById(R.id.img_show_ad).performClick();
        assertTrue(StartApp.waitUntil(() -> detail.findViewById(R.id.rl_zhaozi).getVisibility() == View.GONE, 3000));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rv_parent).getVisibility());
        // Waiting for two rows first keeps row(sources, 1) from reading a row that is not yet
        // bound, because row 1 is the second source.
        assertTrue(waitRows(sources, 2));
        row(sources, 1).performClick();
        Intent web = next();
        assertEquals("cn.lorlano.library.base.BaseWebActivity", web.getComponent().getClassName());
        assertEquals("假装情侣 标清", web.getStringExtra("title"));

        // Only the second switch changes here, and the assertion message ties that value to the
        // expanded summary.
        switches(0, 1);
        assertTrue("audit mode shows the whole summary", summaryExpanded(open("/Movies/movieDetail5", "m5")));
    }
}

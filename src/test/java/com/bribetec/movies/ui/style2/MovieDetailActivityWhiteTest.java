/*
 * Tests the white style of detail screen, where taps on view_temp and img_show_ad start the play
 * source screen with the movie's title and its source answer as data. A tap made while the sources
 * are still unset passes no data, and the source screen then shows its empty view. After the first
 * tap on a loaded screen, the overlay is gone and later taps go straight to the source screen.
 * Audit mode is checked last, on a freshly opened screen.
 */
package com.bribetec.movies.ui.style2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribetec.movies.R;

import org.junit.Test;

import cn.lorlano.http.bean.movie.MovieUrlSourceBean;
import host.StartApp;
import testing.AppTest;

import static com.bribetec.movies.MovieScreens.*;
import static org.junit.Assert.*;

/** /Movies/movieDetailWhite hands its sources to /Movies/PlaySourceActivity after the reward ad. */
public class MovieDetailActivityWhiteTest extends AppTest {

    @Test
    public void rewardAdOpensPlaySourcesThenLaterTapsGoStraightThere() throws Exception {
        switches(0, 0);
        // a tap before the sources have arrived (the backend holds its answers) opens an empty source list
        synchronized (backend) {
            // Opened while the backend's answers are held, so the intent's data extra is null.
            open("/Movies/movieDetailWhite", "m4").findViewById(R.id.view_temp).performClick();
            Intent early = next();
            assertNull(early.getParcelableExtra("data"));
            assertEquals(View.VISIBLE, StartApp.launchActivity(early).findViewById(R.id.rl_empty).getVisibility());
        }
        MovieDetailActivityWhite detail = open("/Movies/movieDetailWhite", "m4");
        // The rows are waited for first, and then the title, so both answers have landed before
        // the texts are read.
        assertTrue(waitRows(detail.findViewById(R.id.rv_movies), 2));
        StartApp.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0, 5000);
        assertTrue(StartApp.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "契约恋人", "7.5", "观看视频解锁播放源", "立即观看")));
        // A rating of 7.5 gives three full stars, a half star and an empty star.
        assertEquals("FFFHE", stars(detail.findViewById(R.id.img_stars)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_zhaozi).getVisibility());

        detail.findViewById(R.id.view_temp).performClick();
        Intent sources = next();
        assertEquals("com.bribetec.movies.ui.PlaySourceActivity", sources.getComponent().getClassName());
        assertEquals("契约恋人", sources.getStringExtra("title"));
        assertEquals(2, ((MovieUrlSourceBean) sources.getParcelableExtra("data")).getList().size());
        // That same first tap removes the overlay and changes the entry's label.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_zhaozi).getVisibility());
        assertEquals("查看播放源", ((TextView) detail.findViewById(R.id.tv_show_ad)).getText().toString());

        detail.findViewById(R.id.img_show_ad).performClick();
        // The other entry now starts the source screen as well.
        assertEquals("契约恋人", next().getStringExtra("title"));

        switches(0, 1);
        assertTrue("audit mode shows the whole summary", summaryExpanded(open("/Movies/movieDetailWhite", "m4")));
    }
}

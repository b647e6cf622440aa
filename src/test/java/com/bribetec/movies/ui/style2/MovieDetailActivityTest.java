/*
 * Tests the detail screen that MovieDetailRouter opens: header texts, stars drawn from the rating,
 * the overlay that covers the sources until the reward ad, source rows that open web pages or the
 * more screen, audit mode, and a failed load. openDetail checks that the router chose this class,
 * launches it and waits for the title, so every test reads a loaded screen.
 * starsFullHalfEmptyToFive rewrites the ratings of the first four seeded movies and resets the
 * backend before opening them.
 */
package com.bribetec.movies.ui.style2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bribetec.movies.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import app.navigation.MovieDetailRouter;
import backend.Backend;
import cn.lorlano.http.bean.movie.Theme;
import cn.lorlano.library.base.BaseWebActivity;
import host.StartApp;
import testing.AppTest;

import static com.bribetec.movies.MovieScreens.*;
import static org.junit.Assert.*;

/** /Movies/movieDetail, the route this app's package opens through MovieDetailRouter. */
public class MovieDetailActivityTest extends AppTest {

    private MovieDetailActivity openDetail(String id) throws Exception {
        MovieDetailRouter.INSTANCE.openMovieDetail(id);
        Intent intent = next();
        assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
        MovieDetailActivity detail = (MovieDetailActivity) StartApp.launchActivity(intent);
        StartApp.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0, 5000);
        return detail;
    }

    @Test
    public void detailSourcesUnlockedByRewardAdOpenWebPageAndMore() throws Exception {
        switches(0, 0);
        MovieDetailActivity detail = openDetail("m1");
        assertTrue(StartApp.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "月下誓约", "8.9", "主演: Anan Sukjai / Pim Rattana", "类型: 喜剧 / 爱情 / 古装", "简介:\n 《月下誓约》剧情简介：……")));
        // A rating of 8.9 gives four full stars and one half star.
        assertEquals("FFFFH", stars(detail.findViewById(R.id.img_stars)));
        // With audit off, the summary keeps its line limit.
        assertFalse(summaryExpanded(detail));

        RecyclerView sources = detail.findViewById(R.id.rv_movies);
        View overlay = detail.findViewById(R.id.rl_zhaozi);
        assertTrue(waitRows(sources, 2));
        // The overlay covers the source rows until the ad is watched.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        detail.findViewById(R.id.img_show_ad).performClick();
        assertTrue(StartApp.waitUntil(() -> overlay.getVisibility() == View.GONE, 3000));
        // Watching the ad also stores a vip_time greater than zero in SPUtils.
        assertTrue(SPUtils.getInstance().getLong("vip_time") > 0);

        row(sources, 1).performClick();
        Intent web = next();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("月下誓约 标清", web.getStringExtra("title"));
        assertEquals("https://video2.example/m1/index.html", web.getStringExtra("url"));

        // The more label passes the whole Theme as the data parcelable rather than an id. m1's
        // first theme carries three series.
        row(sources, 0).findViewById(R.id.tv_show_more).performClick();
        Intent more = next();
        assertEquals("com.bribetec.movies.ui.MoreMovieDetailActivity", more.getComponent().getClassName());
        Theme theme = more.getParcelableExtra("data");
        assertEquals("m1-t1", theme.getThemeId());
        assertEquals(3, theme.getSeries().size());
    }

    @Test
    public void starsFullHalfEmptyToFive() throws Exception {
        JsonObject seed = new JsonParser().parse(Backend.defaultSeed()).getAsJsonObject();
        JsonArray movies = seed.getAsJsonArray("movies");
        // Traced from the expected rows: 7 and 7.5 each give three full stars, a half star and an
        // empty star; 10 gives five full stars; 0 gives five empty stars. The row always has five
        // images.
        double[] ratings = {7, 7.5, 10, 0};
        for (int i = 0; i < ratings.length; i++) {
            // Movie i in the seed is opened below as m(i+1), so each rating goes to the movie it
            // is checked on.
            movies.get(i).getAsJsonObject().addProperty("rating", ratings[i]);
        }
        backend.reset(seed.toString());
        switches(0, 0);
        String[] expected = {"FFFHE", "FFFHE", "FFFFF", "EEEEE"};
        for (int i = 0; i < ratings.length; i++) {
            MovieDetailActivity detail = openDetail("m" + (i + 1));
            assertEquals("rating " + ratings[i], expected[i], stars(detail.findViewById(R.id.img_stars)));
        }
    }

    @Test
    public void auditModeLeavesSourcesUncoveredAndAnEmptySourceListShowsNoRows() throws Exception {
        switches(0, 1);
        MovieDetailActivity withSources = openDetail("m1");
        // In audit mode the overlay is never shown.
        assertEquals(View.GONE, withSources.findViewById(R.id.rl_zhaozi).getVisibility());
        assertTrue("audit mode shows the whole summary", summaryExpanded(withSources));
        assertTrue(waitRows(withSources.findViewById(R.id.rv_movies), 2));

        MovieDetailActivity without = openDetail("m3");
        assertEquals("海边的夏天", ((TextView) without.findViewById(R.id.tv_title)).getText().toString());
        // Runs the looper for 500 ms so a late source answer would show before the count is
        // checked. m3 has no sources.
        StartApp.waitUntil(() -> false, 500);
        assertEquals(0, ((RecyclerView) without.findViewById(R.id.rv_movies)).getAdapter().getItemCount());
    }

    @Test
    public void failedDetailLoadSaysDataErrorAndCloses() throws Exception {
        switches(0, 0);
        // m404 has no movie in the backend, so the load fails, the screen shows the data-error
        // toast and finishes itself.
        MovieDetailRouter.INSTANCE.openMovieDetail("m404");
        MovieDetailActivity detail = (MovieDetailActivity) StartApp.launchActivity(next());
        assertTrue(StartApp.waitUntil(detail::isFinishing, 5000));
        assertEquals("数据出错", toast());
    }
}

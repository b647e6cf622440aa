/*
 * Tests both list detail routes against backend data. seedListWithExtraMovies enlarges list f1
 * before a screen opens, and failPageTwoOnce makes the second page fail once. Together these let
 * paging, the retry of a failed page and the end of the list be checked by row counts. Rows are
 * read from the BaseQuickAdapter behind rv_flimlines.
 */
package com.alviro.tools.front.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alviro.tools.front.R;
import com.bribetec.movies.ui.style2.MovieDetailActivity;
import com.bribetec.movies.ui.style2.MovieDetailActivityWhite;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;

import java.util.Arrays;

import backend.Backend;
import cn.lorlano.http.bean.front.MovieFeedDetailSeriesBean;
import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;

public class ShadowListDetailActivityTest extends AppTest {

    /**
     * Routes with the id and title extras, then launches the Intent that ARouter produced.
     */
    private Activity open(String route, String id, String title) throws Exception {
        ARouter.getInstance().build(route).withString("id", id).withString("title", title).navigation();
        return StartApp.launchActivity(StartApp.waitForNextActivity(app));
    }

    private static BaseQuickAdapter<?, ?> rows(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_flimlines)).getAdapter();
    }

    /** List f1 gets copies of its first movie, x1 to xN, after its own four. */
    private static void seedListWithExtraMovies(int extra) {
        // Parses the default seed, adds the copies and restarts the backend with it, so this must
        // run before the screen loads.
        JsonObject seed = new JsonParser().parse(Backend.defaultSeed()).getAsJsonObject();
        JsonArray movies = seed.getAsJsonArray("movies");
        JsonArray ids = seed.getAsJsonArray("lists").get(0).getAsJsonObject().getAsJsonArray("movies");
        for (int i = 1; i <= extra; i++) {
            // deepCopy keeps the new id from changing the first movie itself.
            JsonObject copy = movies.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", "x" + i);
            movies.add(copy);
            ids.add("x" + i);
        }
        backend.reset(seed.toString());
    }

    @Test
    public void listShowsItsSeriesAndOpensThePackagesMovieDetail() throws Exception {
        // List f1 holds four movies by default, all on the first page.
        Activity list = open("/front/ShadowListActivity", "f1", "必看泰剧经典");
        assertEquals("必看泰剧经典", ((CommonTitleBar) list.findViewById(R.id.titlebar)).getCenterTextView().getText().toString());
        assertTrue(StartApp.waitUntil(() -> rows(list).getData().size() == 4, 10000));
        // idle lets the rows be laid out before getChildAt reads them.
        StartApp.idle();
        RecyclerView rv = list.findViewById(R.id.rv_flimlines);
        assertEquals(Arrays.asList("海边的夏天", "已完结", "电视剧"), StartApp.texts(rv.getChildAt(2)));

        // The third row opens MovieDetailActivity for its own movie, m3.
        rv.getChildAt(2).performClick();
        Intent detail = StartApp.waitForNextActivity(app);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m3", detail.getStringExtra("id"));
    }

    @Test
    public void variant2ShowsHeaderAndOpensItsOwnDetailRoute() throws Exception {
        // 4 + 9 = 13 movies: a first page of at least 10, and a second page that fails once.
        seedListWithExtraMovies(9);
        failPageTwoOnce("getMoviesFeedDetail");
        // No title is passed, so the header must take it from the server.
        Activity list = open("/front/ShadowListActivity2", "f1", null);
        assertTrue(StartApp.waitUntil(() -> rows(list).getData().size() >= 10, 10000));
        RecyclerView rv = list.findViewById(R.id.rv_flimlines);
        // page 2 fails once; coming back to the end asks for it again
        rv.scrollToPosition(9);
        // This holds only once the failed second page was asked for again and all 13 rows are in.
        assertTrue(scrollBackUntil(rv, 13));
        assertEquals("必看泰剧经典", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // the header counts the whole list, not the page just received
        assertEquals("13部", ((TextView) list.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("@泰剧小编", ((TextView) list.findViewById(R.id.tv_create_name_2)).getText().toString());

        rv.scrollToPosition(0);
        StartApp.idle();
        // Variant 2 routes rows to the white detail activity.
        rv.getChildAt(0).performClick();
        Intent detail = StartApp.waitForNextActivity(app);
        assertEquals(MovieDetailActivityWhite.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("id"));
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilNoMoreAndAsksAgainForAFailedPage() throws Exception {
        // 4 + 8 = 12 movies: 10 on page one and 2 on page two.
        seedListWithExtraMovies(8);
        failPageTwoOnce("getMoviesFeedDetail");

        Activity list = open("/front/ShadowListActivity", "f1", "");
        // An empty title passed in falls back to the screen's default title.
        assertEquals("剧单详情", ((CommonTitleBar) list.findViewById(R.id.titlebar)).getCenterTextView().getText().toString());
        assertTrue(StartApp.waitUntil(() -> rows(list).getData().size() == 10, 10000));
        RecyclerView rv = list.findViewById(R.id.rv_flimlines);
        rv.scrollToPosition(9);
        assertTrue(scrollBackUntil(rv, 12));
        rv.scrollToPosition(11);
        // Waits 500 ms for any extra page request; the count must stay 12, with x8 as the last
        // row.
        StartApp.waitUntil(() -> false, 500);
        assertEquals(12, rows(list).getData().size());
        assertEquals("x8", ((MovieFeedDetailSeriesBean) rows(list).getData().get(11)).getId());
    }
}

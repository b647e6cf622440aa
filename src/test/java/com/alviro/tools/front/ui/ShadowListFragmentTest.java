/*
 * Tests the list tab of MainActivity: the region's lists, opening a list, opening search, and how
 * the next page is requested. The paging test seeds extra lists, makes page two fail once, and
 * swaps the service of the HostType.Neets client for a recording proxy. The proxy is removed in
 * finally, so later tests use the real service. Each getMoviesFeed argument list is kept in call
 * order, so the expected list shows both what each page asks for and that a failed page is asked
 * for again.
 */
package com.alviro.tools.front.ui;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alviro.tools.front.R;
import com.blankj.utilcode.util.SPUtils;
import com.bribetec.movies.ui.SearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.ApiClient;
import app.network.service.MovieService;
import backend.Backend;
import cn.lorlano.http.api.HostType;
import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;

public class ShadowListFragmentTest extends AppTest {

    /** MainActivity opened by its route, its second tab (影单) tapped; the tab's fragment. */
    private ShadowListFragment openFeedTab() throws Exception {
        // Stored before the route is opened, so the values are in place when MainActivity starts.
        SPUtils.getInstance().put("switchTags", "{\"ad\":0,\"audit\":0}");
        ARouter.getInstance().build("/taijushe/MainActivity").navigation();
        FragmentActivity main = (FragmentActivity) StartApp.launchActivity(StartApp.waitForNextActivity(app));
        // The tab layout's first child holds the tabs, and index 1 is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.lanranix.taijs.R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        StartApp.idle();
        // Returns the first ShadowListFragment found and asserts it is visible; if there is none,
        // the test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShadowListFragment) {
                assertTrue(f.isVisible());
                return (ShadowListFragment) f;
            }
        }
        throw new AssertionError("no ShadowListFragment in MainActivity");
    }

    @Test
    public void feedTabShowsRegionListsAndOpensListAndSearch() throws Exception {
        ShadowListFragment feed = openFeedTab();
        // com.lanranix.taijs resolves to thailand: f1-f3 by favourites, not the korea list f4
        assertTrue(StartApp.waitUntil(() -> feed.getShadowListAdapter().getData().size() == 3, 10000));
        RecyclerView rows = feed.requireView().findViewById(R.id.rv_flimlines);
        StartApp.idle();
        // Each row shows the list title followed by its movies' titles.
        assertEquals(Arrays.asList("必看泰剧经典", "月下誓约", "转学生", "海边的夏天", "契约恋人"),
                StartApp.texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("甜度超标的校园剧", "假装情侣", "海边的夏天"), StartApp.texts(rows.getChildAt(1)));

        // The second row opens the detail screen with list f2's id and title as extras.
        rows.getChildAt(1).performClick();
        Intent list = StartApp.waitForNextActivity(app);
        assertEquals(ShadowListDetailActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("f2", list.getStringExtra("id"));
        assertEquals("甜度超标的校园剧", list.getStringExtra("title"));

        feed.requireView().findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), StartApp.waitForNextActivity(app).getComponent().getClassName());
    }

    @Test
    public void nextPageCarriesTotalAndRulesOfTheLastAnswerAndIsAskedAgainAfterAFailure() throws Exception {
        JsonObject seed = new JsonParser().parse(Backend.defaultSeed()).getAsJsonObject();
        JsonArray lists = seed.getAsJsonArray("lists");
        // Nine copies of f1, g1 to g9, with favoriteCount 1 to 9; together with the region's three
        // lists there are 12, and g1 is expected last.
        for (int i = 1; i <= 9; i++) {
            JsonObject extra = lists.get(0).getAsJsonObject().deepCopy();
            extra.addProperty("id", "g" + i);
            extra.addProperty("title", "list g" + i);
            extra.addProperty("favoriteCount", i);
            lists.add(extra);
        }
        backend.reset(seed.toString());
        failPageTwoOnce("getMoviesFeed");
        // record what the app asks for, passing each call on to the real service
        MovieService real = ApiClient.getMovieService();
        // The cached client at HostType.Neets.mIndex holds the service the app calls, so replacing
        // its field reroutes the app's calls.
        ApiClient client = ApiClient.clientCache.get(HostType.Neets.mIndex);
        List<List<Object>> calls = new ArrayList<>();
        client.service = Proxy.newProxyInstance(MovieService.class.getClassLoader(), new Class<?>[]{MovieService.class},
                (proxy, method, args) -> {
                    // Only getMoviesFeed calls are recorded, and every call still reaches the real
                    // service through reflection.
                    if (method.getName().equals("getMoviesFeed")) calls.add(Arrays.asList(args));
                    return method.invoke(real, args);
                });
        try {
            ShadowListFragment feed = openFeedTab();
            // The first page holds 10 of the 12 lists.
            assertTrue(StartApp.waitUntil(() -> feed.getShadowListAdapter().getData().size() == 10, 10000));
            RecyclerView rows = feed.requireView().findViewById(R.id.rv_flimlines);
            rows.scrollToPosition(9);   // binding the last row asks for the next page, which fails once
            assertTrue(scrollBackUntil(rows, 12));
            rows.scrollToPosition(11);
            // Waits 500 ms for any further page request before the calls are compared.
            StartApp.waitUntil(() -> false, 500);

            // Page 1 goes out with total 0 and empty rule fields. Page 2 carries total 12 and the
            // rule "favoriteCount" / "10" from page 1's answer, and is sent twice because the
            // first try failed.
            assertEquals(Arrays.asList(
                    Arrays.<Object>asList(1, "thailand", 0, 4, "", ""),
                    Arrays.<Object>asList(2, "thailand", 12, 4, "favoriteCount", "10"),
                    Arrays.<Object>asList(2, "thailand", 12, 4, "favoriteCount", "10")), calls);
            assertEquals("list g1", feed.getShadowListAdapter().getData().get(11).getTitle());
            // After the last page, the fragment's stored start rule is expected to be "12".
            assertEquals("12", feed.getIndexStartRule());
        } finally {
            // Putting the real service back keeps the proxy out of later tests.
            client.service = real;
        }
    }
}

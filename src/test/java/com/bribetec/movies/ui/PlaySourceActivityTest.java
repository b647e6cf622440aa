/*
 * Tests the screen that lists a movie's play sources as themes, and the screen that lists one
 * theme's series. openSources fetches a movie's real source answer from the test backend through
 * ApiClient, routes it in as the "data" parcelable together with a title, and launches the screen
 * that route starts. After each row click, the test reads the next started intent and compares its
 * title and url extras.
 */
package com.bribetec.movies.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribetec.movies.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;

import app.network.ApiClient;
import host.StartApp;
import testing.AppTest;

import static com.bribetec.movies.MovieScreens.*;
import static org.junit.Assert.*;

/** /Movies/PlaySourceActivity flattens a movie's sources into themes; /Movies/movieDetailMore lists a theme's series. */
public class PlaySourceActivityTest extends AppTest {

    private PlaySourceActivity openSources(String movieId) throws Exception {
        // blockingFirst waits for the backend's answer, so the screen starts with its data already
        // in hand and does no loading of its own.
        ARouter.getInstance().build("/Movies/PlaySourceActivity").withString("title", "片名")
                .withParcelable("data", ApiClient.getMovieService().getMovieUrlSources(movieId, 1).blockingFirst())
                .navigation();
        return (PlaySourceActivity) StartApp.launchActivity(next());
    }

    @Test
    public void themesOpenWebPagesAndMoreListsSeriesThatOpenWebPages() throws Exception {
        PlaySourceActivity sources = openSources("m1");
        assertEquals("片名", ((CommonTitleBar) sources.findViewById(R.id.titlebar2)).getCenterTextView().getText().toString());
        RecyclerView themes = sources.findViewById(R.id.rv_more_list);
        // m1 has two themes. Each row gives three texts: the theme name, its first url and the 更多
        // label.
        assertTrue(waitRows(themes, 2));
        assertEquals(java.util.Arrays.asList("月下誓约 全集", "https://video.example/m1/1/index.html", "更多",
                "月下誓约 标清", "https://video2.example/m1/index.html", "更多"), rowTexts(themes));
        assertEquals(View.GONE, sources.findViewById(R.id.rl_empty).getVisibility());

        // Clicking a row opens the web page with that theme's name and first url, as the second
        // row shows.
        row(themes, 1).performClick();
        Intent web = next();
        assertEquals("月下誓约 标清", web.getStringExtra("title"));
        assertEquals("https://video2.example/m1/index.html", web.getStringExtra("url"));

        // The more label opens the series screen instead of a web page, and that screen is titled
        // with the theme's name.
        row(themes, 0).findViewById(R.id.tv_show_more).performClick();
        MoreMovieDetailActivity more = (MoreMovieDetailActivity) StartApp.launchActivity(next());
        assertEquals("月下誓约 全集", ((CommonTitleBar) more.findViewById(R.id.titlebar2)).getCenterTextView().getText().toString());
        RecyclerView series = more.findViewById(R.id.rv_more_list);
        assertTrue(waitRows(series, 3));
        assertEquals(java.util.Arrays.asList("第1集", "https://video.example/m1/1/1.html", "第2集", "https://video.example/m1/1/2.html",
                "第3集", "https://video.example/m1/1/3.html"), rowTexts(series));
        row(series, 2).performClick();
        web = next();
        // Series rows start the library's web activity, checked here by class name.
        assertEquals("cn.lorlano.library.base.BaseWebActivity", web.getComponent().getClassName());
        assertEquals("第3集", web.getStringExtra("title"));
        assertEquals("https://video.example/m1/1/3.html", web.getStringExtra("url"));
    }

    @Test
    public void noSourcesShowTheEmptyView() throws Exception {
        PlaySourceActivity sources = openSources("m3");
        // m3 has no sources in the backend data, so the list stays at zero rows and the empty view
        // shows its message.
        assertEquals(0, ((RecyclerView) sources.findViewById(R.id.rv_more_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sources.findViewById(R.id.rl_empty).getVisibility());
        assertTrue(StartApp.texts(sources.getWindow().getDecorView()).contains("暂无播放源"));
    }
}

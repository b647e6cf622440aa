/*
 * Drives the search screen from typing, to suggestions, to results, to a movie's detail page, and
 * checks how results are paged. type fills the search box and waits until the suggestion adapter
 * holds the expected count and its list is visible. results reads the ids held by the result
 * adapter. A search starts either from a suggestion tap or from the IME search action, and a new
 * search resets paging. Tests call open first, because type and results use the screen it stores.
 */
package com.bribetec.movies.ui;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribetec.movies.R;
import com.bribetec.movies.ui.style2.MovieDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import cn.lorlano.http.bean.movie.MovieItemBean;
import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;

public class SearchActivityTest extends AppTest {

    /**
     * Set by open and read by every helper below.
     */
    private SearchActivity search;

    private SearchActivity open() throws Exception {
        ARouter.getInstance().build("/Movies/searchActivity").navigation();
        return search = (SearchActivity) StartApp.launchActivity(StartApp.waitForNextActivity(app));
    }

    /** Types the text and waits for its suggestions, as the user sees them before searching. */
    private void type(String text, int suggestions) {
        ((EditText) search.findViewById(R.id.edt_search)).setText(text);
        // Both conditions must hold: the suggestion adapter can hold its data while the list is
        // still hidden.
        assertTrue(StartApp.waitUntil(() -> search.getSearchLianxianAdapter().getData().size() == suggestions
                && search.findViewById(R.id.rv_lianxiang).getVisibility() == View.VISIBLE, 10000));
    }

    private List<String> results() {
        List<String> ids = new ArrayList<>();
        for (MovieItemBean m : search.getSearchAdapter().getData()) ids.add(m.getId());
        return ids;
    }

    @Test
    public void suggestionsThenResultsThenMovieDetail() throws Exception {
        open();
        type("s", 4);   // The New Student, Summer by the Sea, Contract Lovers, Embers
        assertEquals(Arrays.asList("转学生", "海边的夏天", "契约恋人", "余烬"), search.getSearchLianxianAdapter().getData());

        // a suggestion tap puts it in the box and searches it
        StartApp.idle();
        ((RecyclerView) search.findViewById(R.id.rv_lianxiang)).getChildAt(1).performClick();
        // The tap at index 1 fills the box with that suggestion, 海边的夏天.
        assertEquals("海边的夏天", ((EditText) search.findViewById(R.id.edt_search)).getText().toString());
        // the results stay: the filled-in box sends no suggestion request that could cover them
        assertTrue(StartApp.waitUntil(() -> results().equals(Arrays.asList("m3")), 10000));
        // A condition that is never true just runs the looper for the full 500 ms, giving any late
        // suggestion request time to arrive before visibility is checked.
        StartApp.waitUntil(() -> false, 500);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_search).getVisibility());
        // The suggestion list still holds the four entries for "s", which shows that no new
        // request replaced them.
        assertEquals(4, search.getSearchLianxianAdapter().getData().size());

        // the IME search action searches the box's text
        type("s", 4);
        ((EditText) search.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching "s" gives four results, the same number as its suggestions.
        assertTrue(StartApp.waitUntil(() -> results().size() == 4, 10000));
        // The suggestion list is hidden once results show.
        assertEquals(View.GONE, search.findViewById(R.id.rv_lianxiang).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_search).getVisibility());
        StartApp.idle();
        RecyclerView rows = search.findViewById(R.id.rv_search);
        // A result row shows the title, the date, the cast joined by " / " and the genres joined
        // by " / ".
        assertEquals(Arrays.asList("海边的夏天", "2020-01-01", "Ton Wongsa / Krit Boonmee", "剧情 / 爱情"),
                StartApp.texts(rows.getChildAt(1)));

        rows.getChildAt(2).performClick();
        Intent detail = StartApp.waitForNextActivity(app);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The third row is m4, and its id reaches the detail screen as the "id" extra.
        assertEquals("m4", detail.getStringExtra("id"));
    }

    @Test
    public void loadMoreAppendsUpToTheLastPageAndANewSearchStartsOver() throws Exception {
        // The seed is the backend's default data plus 23 movies, x1 to x23, titled 剧集N and with no
        // genres. A search for 剧集 therefore pages over 23 results.
        JsonObject seed = new JsonParser().parse(Backend.defaultSeed()).getAsJsonObject();
        JsonArray movies = seed.getAsJsonArray("movies");
        for (int i = 1; i <= 23; i++) {
            JsonObject extra = new JsonObject();
            extra.addProperty("id", "x" + i);
            extra.addProperty("title", "剧集" + i);
            movies.add(extra);
        }
        backend.reset(seed.toString());
        open();
        // This first search fills the rows with movies that have genres, so the later rows reuse
        // views that showed genres.
        type("s", 4);
        ((EditText) search.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StartApp.waitUntil(() -> results().size() == 4, 10000));
        StartApp.idle();
        type("剧集", 23);
        ((EditText) search.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pages hold 10 results, so the 23 matches arrive as 10, then 20, then 23 across three
        // pages.
        assertTrue(StartApp.waitUntil(() -> results().size() == 10, 10000));
        RecyclerView rows = search.findViewById(R.id.rv_search);
        // a row that showed a movie with genres shows none for one without
        StartApp.idle();
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        // Scrolling to the last row of the loaded page triggers the next page.
        rows.scrollToPosition(9);
        assertTrue(StartApp.waitUntil(() -> results().size() == 20, 10000));
        rows.scrollToPosition(19);   // an appended page still lets the next one load
        assertTrue(StartApp.waitUntil(() -> results().size() == 23, 10000));
        assertEquals(Arrays.asList("x20", "x21", "x22", "x23"), results().subList(19, 23));
        // the last page said no more: the end of the list asks for nothing
        rows.scrollToPosition(22);
        // Runs the looper for 500 ms so that any request the scroll set off would have landed
        // before the count is checked.
        StartApp.waitUntil(() -> false, 500);
        assertEquals(23, results().size());
        // Three pages were loaded: 10 + 10 + 3.
        assertEquals(3, search.getSearchPage());

        ((EditText) search.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching the same text again starts over at page one, so the list drops back to ten
        // rows beginning with x1.
        assertTrue(StartApp.waitUntil(() -> results().size() == 10, 10000));
        assertEquals("x1", results().get(0));
    }
}

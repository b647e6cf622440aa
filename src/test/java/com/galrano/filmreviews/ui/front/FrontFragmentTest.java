/*
 * Builds the front fragment from its ARouter route and attaches it to a bare FragmentActivity with
 * commitNow. It then checks the title bar and the nine-row list, and that a row click opens
 * WebDetailActivity with HTML passed inline. Last, it checks that the search bar opens
 * SearchActivity.
 */
package com.galrano.filmreviews.ui.front;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribetec.movies.ui.SearchActivity;
import com.bribetec.movies.ui.WebDetailActivity;
import com.galrano.filmreviews.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import testing.AppTest;

import static host.StartApp.idle;
import static host.StartApp.texts;
import static host.StartApp.waitForNextActivity;
import static org.junit.Assert.*;

/** The front page by its route, hosted in an activity: title bar, nine rows, row and search bar. */
public class FrontFragmentTest extends AppTest {

    @Test
    public void titleBarRowsOpenInlineWebPageAndSearchBarOpensSearch() {
        Fragment front = (Fragment) ARouter.getInstance().build("/filmreviews/FrontFragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so after idle() requireView returns the
        // created view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, front).commitNow();
        idle();
        View root = front.requireView();

        CommonTitleBar bar = root.findViewById(R.id.titlebar);
        assertEquals("泰剧最前线", bar.getCenterTextView().getText().toString());
        assertEquals(View.GONE, bar.getLeftImageButton().getVisibility());

        RecyclerView rows = root.findViewById(R.id.rv_flimlines);
        // The count is read from the adapter, not from bound child views, so all nine rows count
        // even if they do not all fit on screen.
        assertEquals(9, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).get(0).startsWith("《梦之海圆圆的肥皂泡》"));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = waitForNextActivity(app);
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
        // isUrl is read with a default of true, so false proves the extra was set. The url extra
        // then carries HTML markup rather than an address.
        assertFalse(web.getBooleanExtra("isUrl", true));
        assertTrue(web.getStringExtra("url").contains("<h1>"));

        root.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), waitForNextActivity(app).getComponent().getClassName());
    }
}

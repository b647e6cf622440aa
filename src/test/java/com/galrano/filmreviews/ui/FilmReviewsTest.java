/*
 * Drives the article lists in MainActivity's first tab. openLabels writes switchTags straight into
 * the settings store, routes to MainActivity and takes the LabelsFragment from its fragment
 * manager. The helpers reach from that fragment to the tab strip, to the pager's page fragments,
 * to each page's RecyclerView and to the adapter's mixed row list. The lists load asynchronously,
 * so the tests poll with waitUntil. They reseed the shared backend mid-test to change what the
 * next page request returns.
 */
package com.galrano.filmreviews.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.flyco.tablayout.SlidingTabLayout;
import com.galrano.filmreviews.R;
import com.galrano.filmreviews.adapter.NeetsArticleListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;
import cn.lorlano.http.bean.filmreviews.ArticleListBean;
import cn.lorlano.library.base.BaseFragmentAdapter;
import testing.AppTest;

import static host.StartApp.idle;
import static host.StartApp.launchActivity;
import static host.StartApp.texts;
import static host.StartApp.waitForNextActivity;
import static host.StartApp.waitUntil;
import static org.junit.Assert.*;

/** MainActivity's first tab (labels over a pager), its article lists, the article detail. */
public class FilmReviewsTest extends AppTest {

    /** MainActivity by its route, with the switches AdActivity caches; its first tab holds the labels page. */
    private LabelsFragment openLabels(int ad) throws Exception {
        // This is written before navigating because the screen takes its ad setting from this
        // stored value; ad 1 is what makes ads appear among the rows.
        SPUtils.getInstance().put("switchTags", "{\"ad\":" + ad + ",\"audit\":0}");
        ARouter.getInstance().build("/taijushe/MainActivity").navigation();
        Activity main = launchActivity(waitForNextActivity(app));
        // Only the fragments the manager already holds are searched, so the labels tab must be
        // attached by the time launchActivity returns; otherwise the AssertionError follows.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof LabelsFragment) return (LabelsFragment) f;
        }
        throw new AssertionError("no labels tab");
    }

    private static SlidingTabLayout tabs(LabelsFragment labels) {
        return labels.requireView().findViewById(R.id.tab_layout);
    }

    private static Fragment page(LabelsFragment labels, int i) {
        ViewPager pager = labels.requireView().findViewById(R.id.view_pager);
        // The tests read the view of the fragment returned here, so getItem must give the same
        // instance the pager shows.
        return ((BaseFragmentAdapter) pager.getAdapter()).getItem(i);
    }

    private static RecyclerView list(Fragment page) {
        return page.requireView().findViewById(R.id.recycler_view);
    }

    private static List<Object> rows(Fragment page) {
        // The data mixes ArticleListBean rows with TTNativeExpressAd rows, hence the List<Object>
        // and the casts in the tests.
        return ((NeetsArticleListAdapter) list(page).getAdapter()).getData();
    }

    /** The first list page once its first page has arrived. */
    private static Fragment firstList(LabelsFragment labels, int rows) {
        assertTrue("labels", waitUntil(() -> tabs(labels).getTabCount() > 0, 5000));
        Fragment first = page(labels, 0);
        // The page's view is null until the page is created. The count must match exactly, so
        // callers pass 10 with ads off and 11 with one ad in.
        assertTrue("first page", waitUntil(() -> first.getView() != null && rows(first).size() == rows, 5000));
        return first;
    }

    /** Scrolls to the last row, which asks for the next page; waits for the row count. */
    private static boolean scrollToEnd(Fragment page, int expected) {
        // Binding the last row is what asks for the next page. If the count does not reach
        // expected within 3 s, this returns false rather than failing, so callers can also assert
        // that no page came.
        list(page).scrollToPosition(rows(page).size() - 1);
        return waitUntil(() -> rows(page).size() == expected, 3000);
    }

    private static JsonObject seed() {
        return new JsonParser().parse(Backend.defaultSeed()).getAsJsonObject();
    }

    /**
     * The new articles n<from> to n<to> (inclusive) are appended after the seed's own articles.
     * With 1 and 13, thirteen rows follow whatever the label already holds, and they come last in
     * any page order.
     */
    private static String seedWithArticles(String labelId, int from, int to) {
        JsonObject seed = seed();
        JsonArray articles = seed.getAsJsonArray("articles");
        for (int i = from; i <= to; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", "n" + i);
            a.addProperty("labelId", labelId);
            a.addProperty("title", "新文章" + i);
            articles.add(a);
        }
        return seed.toString();
    }

    private static View withText(View view, String text) {
        // contentEquals compares against the CharSequence as is, so styled text still matches. The
        // search goes depth first and returns the first match, or null when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void labelsAreTabsOverOneListEach() throws Exception {
        LabelsFragment labels = openLabels(0);
        Fragment first = firstList(labels, 10);
        SlidingTabLayout tabs = tabs(labels);
        assertEquals(3, tabs.getTabCount());
        assertEquals("影评", tabs.getTitleView(0).getText().toString());
        assertEquals("资讯", tabs.getTitleView(1).getText().toString());
        assertEquals("专题", tabs.getTitleView(2).getText().toString());
        assertTrue(texts(list(first)).contains("《月下誓约》：一场穿越三百年的爱情"));
        // the next label's list waits until its tab is chosen
        Fragment second = page(labels, 1);
        assertEquals(0, rows(second).size());
        ((View) tabs.getTitleView(1).getParent()).performClick();
        assertTrue(waitUntil(() -> rows(second).size() == 2, 5000));
        assertEquals("a13", ((ArticleListBean) rows(second).get(0)).getId());
        // the third tab drops the first page's view; back on the first tab its rows are still there
        ((View) tabs.getTitleView(2).getParent()).performClick();
        // idle lets the switch to the third tab finish, so the first page's view really is dropped
        // before the test goes back.
        idle();
        ((View) tabs.getTitleView(0).getParent()).performClick();
        // first is the same fragment instance as before. Its ten rows must be there again once its
        // view has been recreated.
        assertTrue(waitUntil(() -> first.getView() != null && rows(first).size() == 10, 3000));
    }

    @Test
    public void listPagesUntilMoreIsFalseRefreshesAndReportsAFailedPage() throws Exception {
        Fragment first = firstList(openLabels(0), 10);
        assertEquals("a1", ((ArticleListBean) rows(first).get(0)).getId());
        // Twelve rows means ten from page 1 and two from page 2; that second answer carried
        // more=false.
        assertTrue("second page", scrollToEnd(first, 12));
        assertEquals("a12", ((ArticleListBean) rows(first).get(11)).getId());

        // more was false: the list asks for no further page, even when the server has more
        backend.reset(seedWithArticles("lb1", 1, 13));
        assertFalse(scrollToEnd(first, 22));
        assertEquals(12, rows(first).size());

        // pull to refresh reloads page 1 and lets paging start again: the list stands at its end,
        // so page 1's last row is bound at once and asks for page 2
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(first.requireView().findViewById(R.id.swipe_refresh))).onRefresh();
        // Row 19 is n8: the label's twelve seed articles fill rows 0–11, and n1 to n8 fill rows
        // 12–19 of the first two pages of the reseeded 25.
        assertTrue("refreshed, page 2 again", waitUntil(() -> rows(first).size() == 20, 5000));
        assertEquals("n8", ((ArticleListBean) rows(first).get(19)).getId());

        // a failed page shows the request's message and keeps the rows
        JsonObject seed = seed();
        // With no labels the label lookup fails, so the next page request is answered with status
        // 404 and its message.
        seed.add("labels", new JsonArray());
        backend.reset(seed.toString());
        // The scroll is repeated on every poll until some toast appears, so the test does not
        // depend on one scroll triggering the load.
        assertTrue(waitUntil(() -> {
            list(first).scrollToPosition(rows(first).size() - 1);
            return ShadowToast.getTextOfLatestToast() != null;
        }, 5000));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        assertEquals(20, rows(first).size());
        // the next load-more asks for the page that failed
        backend.reset(seedWithArticles("lb1", 1, 13));
        // 25 rows means the retry brought the five rows n9 to n13. Those are page 3, the page that
        // failed, not a later one.
        assertTrue("failed page again", scrollBackUntil(list(first), 25));
        assertEquals("n13", ((ArticleListBean) rows(first).get(24)).getId());
    }

    @Test
    public void adGoesInAtIndexMinThreeAndDislikeRemovesIt() throws Exception {
        LabelsFragment labels = openLabels(1);
        // With ads on, the first page holds 11 rows: ten articles and one ad, at index 3.
        Fragment first = firstList(labels, 11);
        assertTrue(rows(first).get(3) instanceof TTNativeExpressAd);
        // two articles: the ad goes in at the last index, 1
        ((View) tabs(labels).getTitleView(1).getParent()).performClick();
        Fragment second = page(labels, 1);
        // Three rows means two articles plus one ad. With two articles the ad goes in at index 1,
        // so the order is article, ad, article.
        assertTrue(waitUntil(() -> rows(second).size() == 3, 5000));
        assertTrue(rows(second).get(1) instanceof TTNativeExpressAd);
        assertTrue(rows(second).get(2) instanceof ArticleListBean);

        // the ad's dislike button, then a word of the dislike dialog
        TTNativeExpressAd ad = (TTNativeExpressAd) rows(second).get(1);
        // The dislike control is found by its text inside the express ad view. If it is missing,
        // withText gives null and the click throws.
        withText(ad.getExpressAdView(), "×").performClick();
        idle();
        ListView words = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dislike_custom);
        // Choosing the first word must remove the ad row from this list only; the first list keeps
        // its 11 rows.
        words.performItemClick(null, 0, 0);
        idle();
        assertEquals(2, rows(second).size());
        for (Object row : rows(second)) assertTrue(row instanceof ArticleListBean);
        assertEquals(11, rows(first).size());
    }

    @Test
    public void rowOpensTheArticleDetail() throws Exception {
        Fragment first = firstList(openLabels(0), 10);
        // Position 1 is the second article. The detail screen must show that article's title, its
        // info line, and its body without the <p> markup.
        list(first).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = waitForNextActivity(app);
        assertEquals(FilmReviewDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = launchActivity(next);
        TextView title = detail.findViewById(R.id.tv_title);
        assertTrue(waitUntil(() -> title.getText().length() > 0, 5000));
        assertEquals("《转学生》第二季观后感", title.getText().toString());
        assertEquals("影评人2号  2023-05-02", ((TextView) detail.findViewById(R.id.tv_info)).getText().toString());
        String content = ((TextView) detail.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.contains("这是第2篇影评的正文。") && !content.contains("<p>"));
    }

    @Test
    public void emptyLabelsGiveNoTabsAndAMissingArticleShowsTheServerMessage() throws Exception {
        JsonObject seed = seed();
        seed.add("labels", new JsonArray());
        backend.reset(seed.toString());
        LabelsFragment labels = openLabels(0);
        ViewPager pager = labels.requireView().findViewById(R.id.view_pager);
        // The adapter is set once the labels answer has been handled, so waiting for it marks that
        // the empty answer was processed.
        assertTrue(waitUntil(() -> pager.getAdapter() != null, 5000));
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, tabs(labels).getTabCount());

        // The screen is started with id a99. The toast must carry the server's 404 message text as
        // is, while the title stays empty.
        FilmReviewDetailActivity.Companion.start(labels.requireActivity(), "a99");
        Activity detail = launchActivity(waitForNextActivity(app));
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("no article a99", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }
}

/*
 * Tests the fourth style of detail screen in audit mode. The ad entry, the overlay and the source
 * list are hidden, and the review section shows rows from the bundled review file. The edit icon
 * starts ReviewActivity, and tapping its title bar's right text publishes, shows a toast and
 * finishes. m5 has no reviews, so its section is hidden but its edit icon stays.
 */
package com.bribetec.movies.ui.style4;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribetec.movies.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;

import host.StartApp;
import testing.AppTest;

import static com.bribetec.movies.MovieScreens.*;
import static org.junit.Assert.*;

/** /Movies/movieDetail4 in audit mode shows the reviews of assets/review.json; edit opens ReviewActivity. */
public class MovieDetailActivity4Test extends AppTest {

    @Test
    public void auditModeShowsBundledReviewsAndEditOpensReviewActivity() throws Exception {
        switches(0, 1);
        MovieDetailActivity4 detail = open("/Movies/movieDetail4", "m1");
        StartApp.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0, 5000);
        assertTrue(StartApp.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "月下誓约", "主演: Anan Sukjai / Pim Rattana", "影评")));
        // All four views stay gone in audit mode. The empty-review text is gone because m1 has
        // reviews.
        for (int id : new int[] {R.id.rl_zhaozi, R.id.img_show_ad, R.id.rv_movies, R.id.tv_review_empty}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_review).getVisibility());
        assertTrue("audit mode shows the whole summary", summaryExpanded(detail));
        // Each review row gives the reviewer's name, the content and the date.
        assertTrue(rowTexts(detail.findViewById(R.id.rv_review)).containsAll(java.util.Arrays.asList(
                "观众A", "节奏紧凑，演员表现很自然。", "2021-03-01", "观众B")));

        detail.findViewById(R.id.img_edit_review).performClick();
        Intent edit = next();
        assertEquals(ReviewActivity.class.getName(), edit.getComponent().getClassName());
        ReviewActivity review = (ReviewActivity) StartApp.launchActivity(edit);
        ((CommonTitleBar) review.findViewById(R.id.titlebar)).getRightTextView().performClick();
        // Running the looper lets the toast post before it is read.
        StartApp.idle();
        assertEquals("发布成功，等待后台审核", toast());
        assertTrue(review.isFinishing());

        MovieDetailActivity4 unreviewed = open("/Movies/movieDetail4", "m5");
        // m5 has no bundled reviews, so the review section is hidden while the edit icon stays
        // visible.
        assertEquals(View.GONE, unreviewed.findViewById(R.id.ll_review).getVisibility());
        assertEquals(View.VISIBLE, unreviewed.findViewById(R.id.img_edit_review).getVisibility());
    }
}

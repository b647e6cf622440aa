/*
 * Collects the steps the movie screen tests share: writing the ad and audit switches into SPUtils,
 * routing with ARouter and launching the intent the app then starts, waiting on the main looper
 * until lists are laid out, and reading rows, star images and toasts back as plain values. open
 * relies on next, and rowTexts relies on row, so a row is read only after its view holder exists.
 * Tests write the switches before they open a screen.
 */
package com.bribetec.movies;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.StartApp;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the movie screen tests: switches, routes, list rows, the star row. */
public final class MovieScreens {

    private MovieScreens() {
    }

    /** The switches as AdActivity stores them. */
    public static void switches(int ad, int audit) {
        // recomm_app is always stored as 0. For example, switches(0, 1) stores
        // {"ad":0,"audit":1,"recomm_app":0}, which is how the tests turn audit mode on.
        SPUtils.getInstance().put("switchTags", "{\"ad\":" + ad + ",\"audit\":" + audit + ",\"recomm_app\":0}");
    }

    /** Navigates the route with the movie id and starts the screen it leads to. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(String route, String id) throws Exception {
        ARouter.getInstance().build(route).withString("id", id).navigation();
        // The unchecked cast lets a caller assign the screen to its own type. If the type is
        // wrong, the ClassCastException surfaces at the caller's assignment.
        return (A) StartApp.launchActivity(next());
    }

    /** The next screen the app started. */
    public static Intent next() {
        return StartApp.waitForNextActivity(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the list holds the given number of rows. */
    public static boolean waitRows(RecyclerView list, int rows) {
        // Both counts must match, because the adapter can already hold the rows before the
        // RecyclerView has laid out its children. The wait gives up after 5000 ms and returns
        // false, which callers assert.
        return StartApp.waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows, 5000);
    }

    /** The row's view at a position (laid out). */
    public static View row(RecyclerView list, int position) {
        // The wait's result is ignored, so a position that never gets a view holder within 2000 ms
        // makes the next line throw a NullPointerException.
        StartApp.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row. */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each row's texts are appended in position order, so two rows of three texts each give a
        // list of six entries.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.addAll(StartApp.texts(row(list, i)));
        }
        return out;
    }

    /** Whether the detail screen's summary, once loaded, shows in full rather than in three lines. */
    public static boolean summaryExpanded(Activity detail) {
        TextView summary = detail.findViewById(R.id.tv_expandview);
        // The summary's text is waited for first, so the line limit read is the one set after
        // loading, not the one the layout starts with.
        StartApp.waitUntil(() -> summary.length() > 0, 5000);
        return summary.getMaxLines() == Integer.MAX_VALUE;
    }

    /** The star row as F (full), H (half), E (empty), by the drawable each image was made from. */
    public static String stars(LinearLayout row) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            int id = shadowOf(((ImageView) row.getChildAt(i)).getDrawable()).getCreatedFromResId();
            // Any drawable other than these three gives '?'. For example, four full stars and one
            // half star give "FFFFH".
            out.append(id == R.mipmap.icon_star_one ? 'F' : id == R.mipmap.icon_star_ban ? 'H' : id == R.mipmap.icon_star_no ? 'E' : '?');
        }
        return out.toString();
    }

    /** The text of the latest toast (blankj's ToastUtils puts it in the toast's own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Robolectric's recorded text is used first. When that is null, the toast carries its own
        // view, and the texts of that view are joined. The result is null only when no toast has
        // been shown.
        return toast == null ? null : ShadowToast.getTextOfLatestToast() != null
                ? ShadowToast.getTextOfLatestToast() : String.join("", StartApp.texts(toast.getView()));
    }
}

/*
 * Wraps a page's content view in a FrameLayout with a GlobalLoadingStatusView stacked over it,
 * handed out by one shared factory. The caller shows getRootView() in place of the content and
 * registers a retry task. The status view runs that task on a tap, and the task calls reload() to
 * put the status view back into the state the loader started in.
 */
package app.ui.dialog.loading;

import android.view.View;
import android.widget.FrameLayout;

import cn.lorlano.library.view.globalloading.GlobalLoadingStatusView;

/**
 * Creates the loaders that wrap a page's content with a GlobalLoadingStatusView.
 */
public class GlobalConfig {

    /**
     * Eagerly created and holding no state, so every caller shares one factory.
     */
    private static final GlobalConfig instance = new GlobalConfig();

    public static GlobalConfig getInstance() {
        return instance;
    }

    public Loader createLoader(View contentView) {
        return new Loader(contentView);
    }

    /**
     * A frame holding the content view with a hidden status view laid over it. The status view
     * runs the retry listener when tapped in its failed or empty state.
     */
    public static class Loader {

        private final FrameLayout rootView;
        private final GlobalLoadingStatusView statusView;

        Loader(View contentView) {
            rootView = new FrameLayout(contentView.getContext());
            // The content view must not already have a parent, or addView throws; it goes in first
            // so the status view, added next, draws above it.
            rootView.addView(contentView);
            statusView = new GlobalLoadingStatusView(contentView.getContext());
            // MATCH_PARENT in both directions lets the status view cover the whole content area
            // when it is shown.
            rootView.addView(statusView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Starts in the same state reload() returns to, so a new loader shows its content.
            statusView.showStatus(2, 0, 0);
        }

        public void setRetryListener(Runnable retryListener) {
            statusView.setRetryTask(retryListener);
        }

        /**
         * The view to show in place of the content view; it contains the content view.
         */
        public View getRootView() {
            return rootView;
        }

        /**
         * Hides the status view so the content shows again. Does not run the retry listener, which
         * is what calls this.
         */
        public void reload() {
            statusView.showStatus(2, 0, 0);
        }
    }
}

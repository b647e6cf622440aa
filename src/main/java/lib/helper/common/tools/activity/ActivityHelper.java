/*
 * Each screen that needs the keyboard resize passes its activity here; all the work is done by the
 * KeyboardUtils call.
 */
package lib.helper.common.tools.activity;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Per-screen set-up for a screen drawn behind a transparent status bar that has a text field:
 * there adjustResize does not shrink the content when the keyboard opens, so the content view
 * is resized to the visible area instead.
 */
public class ActivityHelper {

    public static void init(Activity activity) {
        KeyboardUtils.fixAndroidBug5497(activity);
    }
}

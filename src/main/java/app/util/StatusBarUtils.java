/*
 * Status bar helpers that set colour, transparency, dark-icon mode and display-cutout layout on an
 * Activity's Window. Dark icons are tried first through vendor-specific window flags found by
 * reflection; the Miui and Meizu helpers return whether their flag could be set. After that,
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is used on API 23 and above. setStatusBarColor picks its branch
 * from those results.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * 设置状态栏颜色
     * @param activity
     * @param statusColor
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor) {
        // After a successful MIUI call, the standard light-status flag is set too. Here
        // setSystemUiVisibility replaces all other visibility flags rather than adding to them,
        // unlike setLightMode.
        if (setMiuiStatusBarDarkMode(activity.getWindow(), true)) {
            activity.getWindow().setStatusBarColor(statusColor);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (setMeizuStatusBarDarkMode(activity.getWindow(), true)) {
            activity.getWindow().setStatusBarColor(statusColor);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().setStatusBarColor(statusColor);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Below API 23 the icons stay light, so statusColor is not used and a grey is set
                // instead: blendColor(WHITE, 0x70) gives 0xFF8F8F8F.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().setStatusBarColor(blendColor(Color.WHITE, 0x70));
            }
        }
    }

    public static int blendColor(int color, int alpha) {
        // Alpha 0 returns the input unchanged, including its own alpha byte.
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded, darkening toward black. For white
        // and alpha 0x70 (112), 255 * 143/255 + 0.5 = 143.5, truncated to 143 (0x8F). The low byte
        // is read into red and written back to the low byte, so every channel keeps its position.
        // The result is always opaque.
        float ratio = 1f - alpha / 255f;
        int red = (int) (((color & 0xFF)) * ratio + 0.5);
        int green = (int) ((((color >> 8) & 0xFF)) * ratio + 0.5);
        int blue = (int) ((((color >> 16) & 0xFF)) * ratio + 0.5);
        return 0xFF << 24 | blue << 16 | green << 8 | red;
    }

    /**
     * 设置Miui状态栏深色模式
     * @param window
     * @param dark
     * @return
     */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // Throws on ROMs without this class, which the catch turns into false. The flag is
                // a static field, so the object passed to getInt is ignored.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask. With the mask set to the flag, dark sets
                // the bit and false clears it, leaving other extra flags alone.
                setExtraFlagsMethod.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置Meizu状态栏深色模式
     *
     * @param window The window of status bar.
     * @param dark   {@code true}: set status bar lighter mode<br>{@code false}: set status bar darker mode
     * @return {@code true}: set status bar lighter mode successfully<br>{@code false}: set status bar lighter mode fail
     */
    public static boolean setMeizuStatusBarDarkMode(final Window window, final boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static private field and is toggled in the instance field
                // meizuFlags. setAttributes then applies the changed LayoutParams to the window.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Transparent status bar with the content laid out behind it. Adds to the existing
     * systemUiVisibility flags.
     */
    public static void setTransparent(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lays content out under the status bar, so
        // views at the top must leave room for it themselves.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Light status bar (dark icons). Adds to the existing systemUiVisibility flags.
     */
    public static void setLightMode(Window window) {
        // The vendor results are ignored; on API 23 and above the standard flag is ORed in as
        // well. Below 23 on other ROMs nothing changes.
        setMiuiStatusBarDarkMode(window, true);
        setMeizuStatusBarDarkMode(window, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * android 9.0 支持刘海屏
     * @param activity
     */
    public static void setCutoutMode(Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // SHORT_EDGES lets the window extend into the cutout area on the screen's short edges;
            // below API 28 the method does nothing.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }
}

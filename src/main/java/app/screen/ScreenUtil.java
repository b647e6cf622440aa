/*
 * Screen metric helpers that find display metrics for a Context and convert dp values to pixels
 * using the resources' density.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

public class ScreenUtil {

    // 非Activity的ContextWrapper取其baseContext查找Activity；没有Activity时用资源的DisplayMetrics
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Activity activity;
        if (context instanceof Activity){
            activity = (Activity) context;
        }else if (context instanceof ContextWrapper) {
            return getDisplayMetrics(((ContextWrapper) context)
                    .getBaseContext());
        } else {
             return context.getResources().getDisplayMetrics();
        }
        // For an Activity the metrics come from the window's default display rather than from the
        // resources.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
    /**
     * dp单位转换为像素*/
    public static float dpToPx( Context context,float dp) {
        // A null context yields -1, which dpToPxInt then turns into (int)(-1 + 0.5) = 0.
        if (context == null) {
            return -1;
        }
        return dp *getDensity(context) ;
    }
     public static int dpToPxInt( Context context,float dp) {
        // Adds 0.5 before truncating so positive values round to nearest; for example 10 dp at
        // density 2.75 is 27.5 px, which gives 28.
        return  (int) (dpToPx(context,dp) + 0.5f);
    }

    public static int[] getScreenSize(Context context) {
        // 获得屏幕分辨率：
        DisplayMetrics dm = getDisplayMetrics(context);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        return new int[]{screenWidth, screenHeight};
    }

}

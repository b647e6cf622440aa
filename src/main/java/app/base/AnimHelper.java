/*
 * Builds entrance animations behind a double-checked singleton. The returned AnimatorSet is not
 * started, so the caller must call start() on it.
 */
package app.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimHelper {

    public static volatile AnimHelper instance;

    public static AnimHelper getInstance() {
        if (instance == null) {
            synchronized (AnimHelper.class) {
                if (instance == null) {
                    instance = new AnimHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 进场动画
     */
    public AnimatorSet createEntranceAnimator(View view) {
        // The view fades from 0.3 to full opacity, tilts back from 40 degrees about its X axis and
        // rises from 300 px below its place, all three together over 500 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f);
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(view, "rotationX", 40f, 0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", 300f, 0f);

        AnimatorSet entranceAnimator = new AnimatorSet();
        entranceAnimator.playTogether(alpha, rotationX, animY);
        entranceAnimator.setDuration(500);
        return entranceAnimator;
    }

}

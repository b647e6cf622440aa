/*
 * custom returns the Toast without showing it, so the caller still calls show().
 */
package es.dmoa.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Stand-in for Toasty (es.dmoral:toasty, called here under the package es.dmoa.toasty; not served
 * by any registry in that package), with only the member this app calls. It builds a plain text
 * Toast of the given duration; icon, tint and text colour are not drawn.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor,
                               int textColor, int duration, boolean withIcon, boolean shouldTint) {
        return Toast.makeText(context, message, duration);
    }
}

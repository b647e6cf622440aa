/*
 * Builds toasts in Toasty's custom style, with a semi-transparent black background, the library's
 * default text color, short duration and no icon; the resource-id overload resolves the string
 * first.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import cn.lorlano.library.R
import es.dmoa.toasty.Toasty

/**
 * 统一 Toast 入口
 */
object ToastHelper {
    fun makeToast(context: Context, @StringRes message: Int): Toast {
        return makeToast(context, context.getString(message))
    }

    /**
     * Returns the toast without showing it, so the caller must call show().
     */
    fun makeToast(context: Context, message: CharSequence): Toast {
        return Toasty.custom(
            context, message,
            null,
            Color.parseColor("#99000000"),
            ContextCompat.getColor(context, R.color.defaultTextColor),
            Toast.LENGTH_SHORT,
            false,
            true
        )
    }
}

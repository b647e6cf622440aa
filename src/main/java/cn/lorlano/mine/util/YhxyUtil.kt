/*
 * Builds text with tappable links that open a titled web page, and shows a privacy dialog whose
 * confirmation clears a cached flag before calling back. Callers reach both through one lazily
 * created shared instance.
 */
package cn.lorlano.mine.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.util.CacheManager
import app.dialog.PrivacyDialog
import app.navigation.RouteNavigator
import kotlin.LazyThreadSafetyMode

class YhxyUtil {

    /**
     * Each span opens its own title and URL through the route navigator when tapped.
     */
    private class UrlClickableSpan(private val title: String, private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            RouteNavigator.openWebPage(title, url)
        }
    }

    companion object {
        val instance: YhxyUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { YhxyUtil() }
    }

    fun createLinkText(context: Context, text: String, titles: Array<String>, urls: Array<String>): SpannableString {
        // Titles fill the format placeholders in order. Each span then covers the first occurrence
        // of its title: "Read %s and %s" with "Terms" and "Privacy" puts "Terms" on 5 to 10. The
        // urls array needs at least as many entries as titles.
        val spannableString = SpannableString(String.format(text, *titles))
        titles.forEachIndexed { index, title ->
            val url = urls[index]
            spannableString.setSpan(UrlClickableSpan(title, url), spannableString.indexOf(title),
                    spannableString.indexOf(title) + title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    fun showDisclaimer(context: Context, confirmListener: () -> Unit) {
        val dialog = PrivacyDialog(context)
        dialog.setListener {
            // The "showyhxy" flag is cleared before the caller's listener runs.
            CacheManager.getInstance().put("showyhxy", false)
            confirmListener()
        }
        dialog.show()
    }
}

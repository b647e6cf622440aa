package cn.lorlano.library.base

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebViewClient whose url-loading override defers entirely to the default, leaving loading
 * behaviour unchanged.
 */
class UrlWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }
}

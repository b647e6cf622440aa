/*
 * Tests the web page screen, which loads either a URL or inline HTML depending on the isUrl extra.
 * open routes with a title, a url and an optional isUrl, then launches the screen. It takes the
 * WebView the screen placed as the first child of base_web_content and pushes two history entries
 * into its Robolectric shadow, so back presses have history to work with. The tests then fire the
 * chrome client's title callback and press back, checking the title bar, the load calls and
 * whether the screen finishes.
 */
package com.bribetec.movies.ui;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bribetec.movies.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebDetailActivityTest extends AppTest {

    private WebDetailActivity page;
    private WebView web;

    private ShadowWebView open(String title, String url, Boolean isUrl) throws Exception {
        Postcard route = ARouter.getInstance().build("/Movies/webDetail").withString("title", title).withString("url", url);
        // A null isUrl leaves the extra out, so the screen's default applies. The first test shows
        // that the default loads the value as a URL.
        if (isUrl != null) route.withBoolean("isUrl", isUrl);
        route.navigation();
        page = (WebDetailActivity) StartApp.launchActivity(StartApp.waitForNextActivity(app));
        web = (WebView) ((ViewGroup) page.findViewById(R.id.base_web_content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        // the user has followed a link inside the page
        shadow.pushEntryToHistory("https://pages.example/one");
        shadow.pushEntryToHistory("https://pages.example/two");
        return shadow;
    }

    private String shownTitle() {
        return ((CommonTitleBar) page.findViewById(R.id.titlebar)).getCenterTextView().getText().toString();
    }

    @Test
    public void urlPageTakesThePageTitleAndGoesBackThroughHistory() throws Exception {
        ShadowWebView shadow = open("片源", "https://pages.example/one", null);
        assertEquals("片源", shownTitle());
        // getLastLoadedUrl being set shows that loadUrl was used rather than loadData.
        assertEquals("https://pages.example/one", shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onReceivedTitle(web, "Episode 1");
        // For a URL page, the title the page reports replaces the routed title.
        assertEquals("Episode 1", shownTitle());

        // The first back press goes back in the WebView's history and keeps the screen open. The
        // second back press finishes the screen.
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void inlineHtmlKeepsItsTitleAndClosesOnBack() throws Exception {
        String html = "<html><body><h1>隐私政策</h1><p>#1: 100% 免费</p></body></html>";
        ShadowWebView shadow = open("隐私政策", html, false);
        // as UTF-8 HTML whose '#' and '%' are text, not URL syntax
        assertEquals(html, shadow.getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadow.getLastLoadDataWithBaseURL().mimeType);
        assertEquals("UTF-8", shadow.getLastLoadDataWithBaseURL().encoding);
        // For inline HTML, a title reported by the page does not replace the routed title.
        shadow.getWebChromeClient().onReceivedTitle(web, "about:blank");
        assertEquals("隐私政策", shownTitle());

        page.onBackPressed();
        // Inline HTML never goes back through history, even though entries were pushed, so back
        // closes the screen directly.
        assertEquals(0, shadow.getGoBackInvocations());
        assertTrue(page.isFinishing());
    }
}

/*
 * Opens a web page through RouteNavigator and checks three things: the route's title shows first,
 * the title the page reports replaces it, and back walks the WebView's history before it finishes
 * the activity.
 */
package cn.lorlano.library.base;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import app.navigation.RouteNavigator;
import cn.lorlano.library.R;
import host.StartApp;
import testing.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BaseWebActivityTest extends AppTest {

    @Test
    public void pageTitleReplacesRouteTitleAndBackWalksHistoryFirst() throws Exception {
        RouteNavigator.INSTANCE.openWebPage("用户协议", "https://pages.example/agreement");
        BaseWebActivity page = (BaseWebActivity) StartApp.launchActivity(StartApp.waitForNextActivity(app));
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals("用户协议", toolbar.getTitle().toString());
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.base_web_content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://pages.example/agreement", shadow.getLastLoadedUrl());

        // Calls the activity's WebChromeClient directly, as a loading page would.
        shadow.getWebChromeClient().onReceivedTitle(web, "Agreement v2");
        assertEquals("Agreement v2", toolbar.getTitle().toString());

        // the user has followed a link inside the page
        shadow.pushEntryToHistory("https://pages.example/agreement");
        shadow.pushEntryToHistory("https://pages.example/agreement#privacy");
        // With two history entries the WebView can go back, so back calls goBack instead of
        // finishing.
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        // The history moved back one entry, to the page without the anchor.
        assertEquals("https://pages.example/agreement", web.getOriginalUrl());
        assertFalse(page.isFinishing());
        // At the first entry there is nothing to go back to, so back finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}

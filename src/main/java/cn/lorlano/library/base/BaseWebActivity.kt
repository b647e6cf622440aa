/*
 * Shows the page at the routed url in an AgentWeb view placed inside the activity's content
 * layout, and titles the toolbar first from the routed title and then from each loaded page's own
 * title. ARouter injects title and url in initView, and initListener reads them, so initListener
 * needs to run after initView. initListener builds the web view, loads the url, enables zoom and
 * then calls onPostInit. Back presses and key events go to the web view first and reach the
 * activity only when it does not consume them.
 */
package cn.lorlano.library.base

import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.base.BasePresenter
import app.base.Marker
import cn.lorlano.library.R
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient

@Route(path = "/library/BaseWebActivity")
class BaseWebActivity : BaseActivity<BasePresenter<*, *>, Marker>() {

    @JvmField @Autowired var title: String? = null
    @JvmField @Autowired var url: String? = null

    /**
     * Assigned only in initListener, while mAgentWeb stays null until go() runs, which is why
     * every override checks mAgentWeb for null.
     */
    lateinit var mPreAgentWeb: AgentWeb.PreAgentWeb
    var mAgentWeb: AgentWeb? = null

    var webViewClient: WebViewClient = UrlWebViewClient()

    /**
     * Once a page reports its title, it replaces the routed title that initListener put on the
     * toolbar.
     */
    var webChromeClient: WebChromeClient? = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            findViewById<Toolbar>(R.id.toolbar)?.let {
                it.title = title
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_base_web
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
    }

    override fun initListener() {
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), title)
        mPreAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById<LinearLayout>(R.id.base_web_content)!!, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.colorPrimary))
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
        mAgentWeb = mPreAgentWeb.go(url)
        // Wide viewport with pinch zoom on, but the on-screen zoom buttons hidden by
        // displayZoomControls being false.
        mAgentWeb!!.agentWebSettings.webSettings.let {
            it.useWideViewPort = true
            it.setSupportZoom(true)
            it.builtInZoomControls = true
            it.displayZoomControls = false
        }

        onPostInit()
    }

    /**
     * Runs last in initListener, after the load has started and the settings are applied; it does
     * nothing here.
     */
    fun onPostInit() {

    }

    /**
     * Uses the default back handling when there is no web view yet or when back() reports it did
     * not handle the press.
     */
    override fun onBackPressed() {
        if (mAgentWeb == null) {
            super.onBackPressed()
            return
        }
        if (!mAgentWeb!!.back()) {
            super.onBackPressed()
        }
    }

    /**
     * Pause, resume and destroy reach the web view's lifecycle before the activity's own handling
     * runs.
     */
    override fun onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb!!.webLifeCycle.onDestroy()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        mAgentWeb?.let {
            if (it.handleKeyEvent(keyCode, event)) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        if (mAgentWeb != null) {
            mAgentWeb!!.webLifeCycle.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        if (mAgentWeb != null) {
            mAgentWeb!!.webLifeCycle.onResume()
        }
        super.onResume()
    }
}

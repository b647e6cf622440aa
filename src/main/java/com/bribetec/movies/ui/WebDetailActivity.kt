/*
 * Shows either a web address or an HTML string in an AgentWeb view placed inside base_web_content.
 * The title, url and isUrl values come from intent extras that ARouter injects in initView, before
 * initListener reads them. When urlFlag is true, pageUrl is loaded as an address, the title bar
 * follows the page's title and back walks the web history. When it is false, pageUrl is loaded as
 * UTF-8 HTML, the title stays pageTitle and back closes the screen. The activity's pause, resume
 * and destroy calls are passed on to AgentWeb.
 */
package com.bribetec.movies.ui

import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import app.base.BasePresenter
import app.base.Marker

import cn.lorlano.library.base.BaseActivity

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.bribetec.movies.R
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * Other screens open this activity by this ARouter path and pass the title, url and isUrl extras.
 */
@Route(path = "/Movies/webDetail")
class WebDetailActivity : BaseActivity<BasePresenter<*, *>, Marker>() {

    @Autowired(name = "title")
    @JvmField var pageTitle: String? = null
    @Autowired(name = "url")
    @JvmField var pageUrl: String? = null
    /**
     * 是否是外链还是自定义的链接,外链点击按钮不需关闭页面，自定义页面点击要关闭activity,
     */
    @Autowired(name = "isUrl")
    @JvmField var urlFlag: Boolean = true


    /**
     * Only needed between ready() and go(); agentWeb is the handle used afterwards.
     */
    private var preAgentWeb: AgentWeb.PreAgentWeb? = null
    private var agentWeb: AgentWeb? = null

    /**
     * Keeps the default loading behaviour for every request.
     */
    private var webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    private var webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // Custom HTML pages ignore the document's own title and keep the one passed in.
            if (urlFlag) {
                findViewById<CommonTitleBar>(R.id.titlebar).centerTextView.text = title
            } else {
                findViewById<CommonTitleBar>(R.id.titlebar).centerTextView.text = pageTitle
            }
        }
    }

    /**
     * titleBar must not be null, or the !! throws. Its left button always finishes the activity,
     * whatever urlFlag is.
     */
    fun setupTitleBar(titleBar: CommonTitleBar?, titleStr: String?) {
        titleBar!!.centerTextView.text = titleStr
        titleBar.leftImageButton.setOnClickListener { finish() }
        titleBar.setBackground(resources.getDrawable(R.drawable.titlebar_back))
        titleBar.setStatusBarColor(resources.getColor(R.color.transparent))
        titleBar.setBackgroundColor(resources.getColor(R.color.transparent))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_web
    }

    override fun initView() {
        // Must run before initListener, which reads the injected fields.
        ARouter.getInstance().inject(this)
    }

    override fun initListener() {
        setupTitleBar(findViewById(R.id.titlebar), pageTitle)
        // The builder wires in both clients above and the page indicator, then go() starts
        // loading.
        preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById<LinearLayout>(R.id.base_web_content)!!,
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.colorPrimary))
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()

        // For custom pages pageUrl holds HTML, which is loaded again below as UTF-8 text/html.
        agentWeb = preAgentWeb!!.go(pageUrl)

        // Custom pages switch to a single-column layout and fit the page to the view's width.
        if (!urlFlag) {
            //这是自定定义的页面
            agentWeb?.agentWebSettings?.webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            agentWeb?.agentWebSettings?.webSettings?.loadWithOverviewMode = true
            agentWeb?.webCreator?.webView?.loadDataWithBaseURL(null, pageUrl, "text/html", "UTF-8", null)
        }

                // These settings apply in both modes and are set after loading has started.
                agentWeb!!.agentWebSettings.webSettings.useWideViewPort = true            //将图片调整到适合webview的大小
                agentWeb!!.agentWebSettings.webSettings.setSupportZoom(true)            // 支持缩放
                agentWeb!!.agentWebSettings.webSettings.builtInZoomControls = true    // 设置内置的缩放控件。
                agentWeb!!.agentWebSettings.webSettings.displayZoomControls = false        // 隐藏原生的缩放控件


        onPageReady()
    }

    fun onPageReady() {
    }

    override fun onBackPressed() {
        // URL pages go back through the web history first and leave only when it is empty; custom
        // pages close at once.
        if (agentWeb != null && urlFlag) {
            if (!agentWeb!!.back()) {
                super.onBackPressed()
            }
        } else
            super.onBackPressed()
    }


    override fun onDestroy() {
        // agentWeb stays null if initListener never ran, so each lifecycle forward checks for it
        // first.
        if (agentWeb != null) {
            agentWeb!!.webLifeCycle.onDestroy()
        }
        super.onDestroy()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When AgentWeb handles the key, the event is reported as consumed. For custom pages the
        // activity's default handling runs as well.
        return if (agentWeb != null && agentWeb!!.handleKeyEvent(keyCode, event)) {
            if (!urlFlag) {
                super.onKeyDown(keyCode, event)
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }

    }

    /**
     * The web view is paused before the activity itself.
     */
    override fun onPause() {
        if (agentWeb != null) {
            agentWeb!!.webLifeCycle.onPause()
        }
        super.onPause()

    }

    /**
     * The web view resumes before the activity's own onResume runs.
     */
    override fun onResume() {
        if (agentWeb != null) {
            agentWeb!!.webLifeCycle.onResume()
        }
        super.onResume()

    }

}

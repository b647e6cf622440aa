/*
 * Shows a title bar and a vertical list of nine identical sample strings. Tapping any row opens
 * the "/Movies/webDetail" route with a fixed HTML payload, and tapping the search area opens
 * "/Movies/searchActivity". initView sets up the title bar first and then the list. frontAdapter
 * is created lazily on its first use in initRecyclerView. Both click handlers are singleton
 * objects that hold no fragment state, so every FrontFragment shares them.
 */
package com.galrano.filmreviews.ui.front

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.base.Marker
import cn.lorlano.library.base.BaseFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrano.filmreviews.R
import kotlinx.android.synthetic.main.fragment_front.*

@Route(path = "/filmreviews/FrontFragment")
class FrontFragment : BaseFragment<BasePresenter<*, *>, Marker>() {
    override fun getLayoutId(): Int = R.layout.fragment_front

    override fun initView() {
        initTitleBar()
        initRecyclerView()
    }

    // Ignores the adapter, the view and the position, so every row leads to the same route with
    // the same title and content.
    object WebDetailClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The "url" extra carries an inline HTML fragment rather than an address, and isUrl is
            // sent as false alongside it.
            ARouter.getInstance().build("/Movies/webDetail")
                .withString("title", "title")
                .withString("url", "\n" +
                        "<h1><a id=\"___0\"></a>尝试总比放弃 来得 会更加容易</h1> " +
                        "<p>可是已经失去你</p> " +
                        "<p><em>我还躺在原地</em></p> " +
                        "<p><strong>房间又变得安静</strong><br /> " +
                        "<a href=\"http://workbench.example/#/\" target=\"_blank\">灵犀工作台</a></p> " +
                        "<pre><code class=\"lang-language\">console.logo_header('哈哈哈') " +
                        "</code></pre> " +
                        "<p><img src=\"https://img-blog.csdnimg.cn/20200528133525557.png?x-oss-process=image/watermark,type_ZmFuZ3poZW5naGVpdGk,shadow_10,text_aHR0cHM6Ly9ibG9nLmNzZG4ubmV0L2Jsb2dkZXZ0ZWFt,size_16,color_FFFFFF,t_70\" alt=\"x-mind图\" /></p>")
                .withBoolean("isUrl",false)
                .navigation()
        }
    }

    // Opens the search route with no extras; the clicked view is not read.
    object SearchClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/Movies/searchActivity").navigation()
        }
    }

    // rv_flimlines is a synthetic view lookup, so this must run only after the fragment layout has
    // been inflated.
    fun initRecyclerView() {
        val rvFlimlines = rv_flimlines
        // Throws NullPointerException when no activity is attached; the list scrolls top to bottom
        // and is not reversed.
        rvFlimlines.layoutManager =
            LinearLayoutManager(activity ?: throw NullPointerException(), RecyclerView.VERTICAL, false)
        rvFlimlines.adapter = frontAdapter
        // Nine identical placeholder entries, each becoming one row.
        val testLis = listOf<String>(
            "《梦之海圆圆的肥皂泡》小众但特别有意《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …思会让你体验到散文般的细腻浪漫读完温馨与被影原 …",
            "《梦之海圆圆的肥皂泡》小众但特别有意《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …思会让你体验到散文般的细腻浪漫读完温馨与被影原 …",
            "《梦之海圆圆的肥皂泡》小众但特别有意《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …思会让你体验到散文般的细腻浪漫读完温馨与被影原 …",
            "《梦之海圆圆的肥皂泡》小众但特别有意《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …思会让你体验到散文般的细腻浪漫读完温馨与被影原 …",
            "《梦之海圆圆的肥皂泡》小众但特别有意《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …思会让你体验到散文般的细腻浪漫读完温馨与被影原 …",
            "《梦之海圆圆的肥皂泡》小众但特别有意《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …思会让你体验到散文般的细腻浪漫读完温馨与被影原 …",
            "《梦之海圆圆的肥皂泡》小众但特别有意《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …思会让你体验到散文般的细腻浪漫读完温馨与被影原 …",
            "《梦之海圆圆的肥皂泡》小众但特别有意《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …思会让你体验到散文般的细腻浪漫读完温馨与被影原 …",
            "《梦之海圆圆的肥皂泡》小众但特别有意《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …《梦之海圆圆的肥皂泡》小众但特别有意思会让你体验到散文般的细腻浪漫读完温馨与被影原 …思会让你体验到散文般的细腻浪漫读完温馨与被影原 …"
        )
        with(frontAdapter) {
            // setNewData replaces any earlier list, so calling initRecyclerView again does not
            // append duplicate rows.
            setNewData(testLis)
            setOnItemClickListener(WebDetailClickListener)
        }
    }

    // Built on first access and reused afterwards; the default lazy delegate is synchronized.
    private val frontAdapter: FrontAdapter by lazy { FrontAdapter() }

    override fun initData() {
    }

    // Hides the left button, sets a white centered title at 18sp, sets the status bar and
    // background colors, and attaches the search click handler.
    private fun initTitleBar() {
        with(titlebar) {
            leftImageButton.visibility = View.GONE
            centerTextView.text = "泰剧最前线"
            centerTextView.textSize = 18f
            // Throws NullPointerException when the fragment is detached, because activity is then
            // null.
            centerTextView.setTextColor(activity?.resources?.getColor(R.color.white) ?: throw NullPointerException())
            setBackground(
                resources.getDrawable(R.drawable.titlebar_back)
            )
            setStatusBarColor(resources.getColor(R.color.transparent))
            setBackgroundColor(this.resources.getColor(R.color.transparent))
        }
        with(rl_search){
            // Attaches the shared SearchClickListener instance to the search container.
            setOnClickListener(SearchClickListener)
        }
    }

}

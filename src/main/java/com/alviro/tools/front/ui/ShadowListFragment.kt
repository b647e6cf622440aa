/*
 * Shows a paged movie feed in a vertical RecyclerView and appends each page returned by the movie
 * service to ShadowListAdapter. Each successful response stores total, bucketSortRule and
 * indexStartRule, and the next request sends them back, so pages must be requested one after
 * another. initData loads the first page, and each load-more callback increments page before
 * loading again. A failed load steps page back one. The title bar hides its left button, the
 * search row opens the search route, and tapping an item opens a route with that item's id and
 * title.
 */
package com.alviro.tools.front.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lorlano.http.bean.front.MovieFeedItemBean
import cn.lorlano.http.bean.front.MoviesFeedBean
import cn.lorlano.library.base.BaseFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alviro.tools.front.R
import com.alviro.tools.front.adapter.ShadowListAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import app.base.BasePresenter
import app.base.Marker
import app.rx.RxUtils
import app.util.RegionResolver
import app.network.ApiClient
import app.rx.BaseObserver

@Route(path = "/front/ShadowListFragment")
class ShadowListFragment : BaseFragment<BasePresenter<*, *>, Marker>() {

    /**
     * Server-reported total from the last successful page, sent back with the next request; 0
     * until the first response arrives.
     */
    var total = 0
    /**
     * Starts empty and is replaced by the server's value after each successful page, so every
     * request echoes what the previous response returned.
     */
    var bucketSortRule = ""
    var indexStartRule = ""
    /**
     * Holds the page last requested; rolled back on failure so it never drops below 1.
     */
    var page = 1 // 当前页，从1开始
    /**
     * Lazy, so the RecyclerView, the click listener and the network callbacks all share one
     * adapter instance.
     */
    val shadowListAdapter: ShadowListAdapter by lazy { ShadowListAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_shaow_list
    /**
     * Both setup steps call requireView(), so the fragment's view must already exist when this
     * runs.
     */
    override fun initView() {
        setupTitleBar()
        setupRecyclerView()
    }


    override fun initData() {
        loadFeedPage()
    }


    private fun loadFeedPage() {
        // The four paging fields are read at call time, so they must already hold the previous
        // page's values; the subscription is tracked through disposables.
        ApiClient.getMovieService().getMoviesFeed(page, RegionResolver.getRegion(), total, 4, bucketSortRule, indexStartRule).compose(RxUtils::ioToMainLogged).subscribe(object :BaseObserver<MoviesFeedBean>(context, disposables, false) {
            override fun onSuccess(bean: MoviesFeedBean) {
                // 保存排序规则和索引起始规则
                bucketSortRule = bean.bucketSortRule.toString()
                indexStartRule = bean.indexStartRule.toString()

                // 保存总数
                total = bean.total

                // 插入列表数据
                shadowListAdapter.addData(bean.list)

                // 加载更多完成，并检查是否还有更多数据
                shadowListAdapter.loadMoreComplete()
                // When the response reports no more data, load-more is switched off and no further
                // page requests follow.
                shadowListAdapter.setEnableLoadMore(bean.more)
            }

            // A failure on page 1 leaves page at 1; loadMoreComplete still runs so the adapter
            // leaves its loading state.
            override fun onFail(message: String) {
                // the next load-more asks for the page that failed
                if (page > 1) page--
                shadowListAdapter.loadMoreComplete()
            }
        })
    }

    private fun setupRecyclerView() {
        val rvFlimLines = requireView().findViewById<RecyclerView>(R.id.rv_flimlines)
        rvFlimLines.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        rvFlimLines.adapter = shadowListAdapter
        // 条目点击监听器
        shadowListAdapter.setOnItemClickListener(ItemClickListener(shadowListAdapter))
        // 加载更多监听器
        shadowListAdapter.setOnLoadMoreListener {
            // Incremented before the request, so after page 1 the next call asks for page 2.
            page++
            loadFeedPage()
        }
    }

    private fun setupTitleBar() {
        val titleBar = requireView().findViewById<CommonTitleBar>(R.id.titlebar)
        titleBar.leftImageButton.visibility = View.GONE // 隐藏左侧图标
        titleBar.centerTextView.text = "泰剧推荐影单" // 设置中心文本
        titleBar.centerTextView.textSize = 18f // 设置字体大小
        titleBar.centerTextView.setTextColor(requireActivity().resources.getColor(R.color.white)) // 设置字体颜色
        titleBar.setBackground(titleBar.resources.getDrawable(R.drawable.titlebar_back)) // 设置背景
        // 设置Titlebar与背景同色
        titleBar.setStatusBarColor(titleBar.resources.getColor(R.color.transparent))
        titleBar.setBackgroundColor(titleBar.resources.getColor(R.color.transparent))
        requireView().findViewById<RelativeLayout>(R.id.rl_search).setOnClickListener(SearchClickListener)
    }

    /**
     * A stateless singleton, so it holds no reference to the fragment.
     */
    object SearchClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouter.getInstance().build("/Movies/searchActivity").navigation()
        }

    }

    /**
     * Reads items from the adapter passed to its constructor rather than the callback's adapter
     * argument; each item at position is cast to MovieFeedItemBean to get the id and title extras.
     */
    class ItemClickListener(private val shadowListAdapter: ShadowListAdapter) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            ARouter.getInstance().build("/front/ShadowListActivity")
                .withString("id", (shadowListAdapter.data[position] as MovieFeedItemBean).id)
                .withString("title", (shadowListAdapter.data[position] as MovieFeedItemBean).title)
                .navigation()
        }
    }
}

/*
 * Shows a paged list of articles for one category, and can insert one ad row into it. The first
 * request waits until the fragment is both visible and has a view. Whichever of setUserVisibleHint
 * and initView comes second starts it, and firstLoad keeps it from starting twice. Pull-to-refresh
 * sets page back to 1, and load-more raises it. handleListData replaces the rows on page 1,
 * appends them otherwise, and records hasMore. After a non-empty page 1, an ad is requested if
 * adId is non-empty and the cached switches have ad == 1.
 */
package com.galrano.filmreviews.ui

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.AdSdkManager
import app.ads.AdUtil
import app.base.BasePresenter
import app.base.Marker
import app.network.ApiClient
import app.rx.BaseObserver
import app.rx.RxUtils
import app.util.CacheManager
import com.blankj.utilcode.util.GsonUtils
import cn.lorlano.http.bean.BaseListBean
import cn.lorlano.http.bean.filmreviews.ArticleListBean
import cn.lorlano.http.bean.mine.SwitchBean
import cn.lorlano.library.base.BaseFragment
import com.bytedance.sdk.openadsdk.TTAdNative
import com.galrano.filmreviews.R
import com.galrano.filmreviews.adapter.NeetsArticleListAdapter
import io.reactivex.Observable

/**
 * 影评列表Fragment
 */
class FilmReviewListFragment : BaseFragment<BasePresenter<*, *>, Marker>() {

    private var adapter: NeetsArticleListAdapter? = null
    
    /**
     * Set at the end of initView. It tells setUserVisibleHint that the list and listeners are
     * ready.
     */
    private var viewCreated = false
    private var isVisibleToUser = false

    private var categoryId: String? = null
    private var adId: String? = null

    private var adEnabled = false
    private var adNative: TTAdNative? = null

    /**
     * A 1-based page number, sent with pageSize. A failed request moves it back one page.
     */
    private var page = 1
    private val pageSize = 10
    private var hasMore = true
    /**
     * Stays true until the first request starts. It also limits the spinner that requestArticles
     * turns on to that first request.
     */
    private var firstLoad = true

    companion object {
        /**
         * 创建Fragment实例
         */
        fun newInstance(adId: String, categoryId: String?): FilmReviewListFragment =
            FilmReviewListFragment().apply {
                // Passed as arguments, which initData reads; a missing key becomes "".
                arguments = Bundle().apply { putString("categoryId", categoryId); putString("adId", adId) }
            }
    }

    override fun getLayoutId(): Int = R.layout.fragment_film_review_list

    override fun initData() {
        // 获取参数
        arguments?.let {
            categoryId = it.getString("categoryId", "")
            adId = it.getString("adId", "")
        }

        // Reads the JSON that the launch screen cached. Only ad == 1 enables the inline ad.
        adEnabled = GsonUtils.fromJson(CacheManager.getInstance().getString("switchTags"), SwitchBean::class.java)
            .ad == 1
    }

    override fun initView() {
        // 初始化RecyclerView; a view made again by the pager keeps the rows loaded so far
        adapter = adapter ?: NeetsArticleListAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = this@FilmReviewListFragment.adapter
        }
        
        // 设置点击事件
        adapter?.setOnItemClickListener { adapter, view, position ->
            val article = this.adapter?.getItem(position) as? ArticleListBean
            article?.let {
                // 跳转到影评详情
                FilmReviewDetailActivity.start(context, it.id)
            }
        }
        
        // 设置刷新监听
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.setOnRefreshListener {
            // Load-more may have been switched off once hasMore became false, so a refresh turns
            // it back on before reloading page 1.
            adapter?.setEnableLoadMore(true)
            page = 1
            requestArticles()
        }
        
        // 设置加载更多
        adapter!!.setOnLoadMoreListener({
            if (hasMore) {
                page++
                requestArticles()
            } else {
                adapter?.setEnableLoadMore(false)
            }
        }, requireView().findViewById(R.id.recycler_view))
        
        // Set only after all listeners are attached, so a visibility change after this point can
        // safely start the load.
        viewCreated = true
        
        // 初始化时加载数据
        if (firstLoad && isVisibleToUser) {
            requestArticles()
        }
    }

    /**
     * 加载影评列表
     */
    private fun requestArticles() {
        // Pull-to-refresh shows its own spinner, so the spinner is forced on only for the first
        // automatic request.
        if (firstLoad) {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = true
        }
        firstLoad = false

        // categoryId is "" when the argument was absent.
        ApiClient.getArticleService().getArticleList(categoryId, page, pageSize)
            .compose { upstream: Observable<BaseListBean<ArticleListBean>> ->
                RxUtils.ioToMainLogged(upstream)
            }.subscribe(object : BaseObserver<BaseListBean<ArticleListBean>>(disposables) {
                override fun onSuccess(data: BaseListBean<ArticleListBean>) {
                    handleListData(data)
                    
                    // 停止刷新
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                }

                override fun onFail(message: String) {
                    showToast(message)
                    // the next load-more asks for the page that failed
                    if (page > 1) page--
                    adapter?.loadMoreComplete()

                    // 停止刷新
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                }
            })
    }

    /**
     * 加载广告
     */
    private fun showAd() {
        if (!adEnabled) {
            return
        }
        
        if (adNative == null) {
            adNative = AdSdkManager.getAdManager().createAdNative(context)
        }
        
        adNative?.let {
            // The ad index is capped at 3, or at the last row if the list is shorter. For example,
            // 10 rows give min(3, 9) = 3, so the ad becomes the fourth item. 2 rows give index 1.
            val position = Math.min(3, adapter!!.itemCount - 1)
            AdUtil.loadNativeExpressAd(context, it, adId!!, { ad ->
                adapter?.addData(position, ad)
            }, {
                // The second callback removes whatever row sits at that same index.
                adapter?.remove(position)
            })
        }
    }
    
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        
        // 可见时，如果尚未加载数据且已创建视图，则加载数据
        if (firstLoad && this.isVisibleToUser && viewCreated) {
            requestArticles()
        }
    }
    
    /**
     * 处理列表数据
     */
    private fun handleListData(data: BaseListBean<ArticleListBean>) {
        // hasMore comes from the server's more flag. It decides whether the next scroll to the end
        // loads page + 1 or turns load-more off.
        hasMore = data.more
        if (hasMore) {
            adapter?.loadMoreComplete()
        } else {
            adapter?.loadMoreEnd()
        }
        
        data.list?.let { articleList ->
            if (articleList.isNotEmpty()) {
                // A page 1 response replaces the rows, so a refresh drops the old rows and any
                // earlier ad before a new ad is requested. An empty list leaves the rows as they
                // were.
                if (page == 1) {
                    adapter?.setNewData(articleList)
                    
                    if (!adId.isNullOrEmpty()) {
                        showAd()
                    }
                } else {
                    adapter?.addData(articleList)
                }
            }
        }
    }

    /**
     * Only calls the base implementation. The adapter field is kept, and initView reuses it if the
     * view is made again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

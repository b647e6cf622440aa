/*
 * Shows one paginated list of series entries, selected by the "id" extra of the launching intent.
 * initView fetches the first page, and initListener sets up the title bar and the RecyclerView.
 * Every successful response appends its items to one lazily created adapter, ends the load-more
 * state and keeps load-more enabled only while the response reports more. The load-more listener
 * and the failure handler share the page counter, so getData always asks for whatever page it
 * currently holds. Tapping a row opens the movie detail for that row's id.
 */
package com.alviro.tools.front.ui

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.base.Marker
import app.rx.RxUtils
import app.navigation.MovieDetailRouter
import app.network.ApiClient
import app.network.ApiErrorHandler
import cn.lorlano.http.bean.front.MovieFeedDetailSeriesBean
import cn.lorlano.http.bean.front.MoviesFeedDetailBean
import cn.lorlano.library.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alviro.tools.front.R
import com.alviro.tools.front.adapter.ShadowListAvtivityAdapter
import kotlinx.android.synthetic.main.activity_shaow_list.*

/**
 * 剧单详情
 */
@Route(path = "/front/ShadowListActivity")
class ShadowListDetailActivity : BaseActivity<BasePresenter<*,*>, Marker>() {
    // Read once on first access and sent unchanged as the request key. It is null when the intent
    // carries no "id" extra.
    private val id by lazy {
        intent.getStringExtra("id")
    }

    // A missing or empty extra makes the title bar fall back to its default text.
    private val title by lazy {
        intent.getStringExtra("title")
    }


    /**
    RecyclerView的Adapter
     */
    private val shadowListAvtivityAdapter by lazy {
        // getData and setupRecyclerView share this single instance, so items added before the
        // adapter is attached still appear once it is attached.
        ShadowListAvtivityAdapter()
    }

    /**
    当前已经加载页数
    用于计算最新的一页
     */
    private var page = 1

    /**
     * 加载资源
     */
    override fun initView() {
        // The first request uses the initial page value of 1.
        getData()
    }

    /**
     * 事件处理
     *   RecyclerView设置
     *   TitleBar设置
     */
    override fun initListener() {
        setupTitleBar()
        setupRecyclerView()

    }

    /**
     * [章节] 列表点击事件
     * 路由到详情页面
     */
    class ItemClickListener(private val adapter: ShadowListAvtivityAdapter) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            // position indexes the adapter's data list directly, so this cast expects every row to
            // be a MovieFeedDetailSeriesBean.
            MovieDetailRouter.openMovieDetail((adapter.data[position] as MovieFeedDetailSeriesBean).id)
        }
    }

        /**
         * 加载当前页数据
         */
    private fun getData() {
        // Sends the current page. For example, after two load-more events page is 3.
        ApiClient.getMovieService().getMoviesFeedDetail(id,page)
            .compose{RxUtils.ioToMainLogged(it)}
            .subscribe(object : ApiErrorHandler<MoviesFeedDetailBean>(context,disposables,false){
                override fun onSuccess(bean: MoviesFeedDetailBean) {

                    // addData appends, so the list grows page by page and is never cleared here.
                    shadowListAvtivityAdapter.addData(bean.series.list)
                    shadowListAvtivityAdapter.loadMoreComplete()
                    // When more is false, load-more is switched off and the listener stops calling
                    // getData.
                    shadowListAvtivityAdapter.setEnableLoadMore(bean.series.more)
                }

                // The page > 1 guard keeps a failed first load at page 1. With page 3 failing,
                // page drops to 2, and the next load-more raises it back to 3.
                override fun onFail(message: String) {
                    // the next load-more asks for the page that failed
                    if (page > 1) page--
                    shadowListAvtivityAdapter.loadMoreComplete()
                }

            })
    }

    /**
     * [章节]初始化Recycler
     * 包括Adapter与LayoutManager
     */
    private fun setupRecyclerView() {
        rv_flimlines.let {
            /**
             * 布局管理器
             * 默认为纵向布局管理器
             */
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            /**
             * 设置item点击监听
             * AdapterOnItemClickListener
             */
            it.adapter = shadowListAvtivityAdapter
            // The listener receives the adapter so it can look up the tapped row's bean.
            shadowListAvtivityAdapter.onItemClickListener=ItemClickListener(shadowListAvtivityAdapter)
            shadowListAvtivityAdapter.setOnLoadMoreListener {
                // Increment before fetching, so getData requests the page after the last one
                // loaded.
                page++
                getData()
            }

        }
    }

    /**
     * [章节]TitleBar设置
     */

    private fun setupTitleBar() {
        titlebar.let {
            /**
             * 设置标题
             * 包括标题文字、文字大小、文字颜色
             */
            it.centerTextView.text= if (TextUtils.isEmpty(title)) "剧单详情" else title
            it.centerTextView.textSize=18.0f
            // Text size and colour are set here in code, not in the layout.
            it.centerTextView.setTextColor(resources!!.getColor(R.color.white))

            /**
             * 设置背景
             */
            it.background=it.resources.getDrawable(R.drawable.titlebar_back)
            /**
             * 设置状态栏颜色
             */
            it.setStatusBarColor(it.resources.getColor(R.color.transparent))
            /**
             * 设置透明背景
             */
            it.setBackgroundColor(it.resources.getColor(R.color.transparent))
            /**
             * 设置左侧按键
             */

            it.leftImageButton.setImageDrawable(it.resources.getDrawable(R.mipmap.back_white))
            it.leftImageButton.setOnClickListener {
                // The left button closes the activity.
                finish()
            }

        }
    }

    override fun getLayoutId(): Int {

        // Supplies the rv_flimlines and titlebar views used through synthetic accessors.
        return R.layout.activity_shaow_list

    }

}

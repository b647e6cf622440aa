/*
 * Shows the same paginated series list as the plain detail screen, with a collapsible header above
 * it. Every successful response fills the header: cover image, title, total item count and
 * optional creator name. It then appends that page's items to the shared adapter and updates
 * load-more from the response. An AppBarLayout listener shows the compact title and an opaque bar
 * only when the header is fully collapsed. Tapping a row navigates through ARouter to a detail
 * path chosen by the running app's package name.
 */
package com.alviro.tools.front.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.base.Marker
import app.rx.RxUtils
import app.network.ApiClient
import app.network.ApiErrorHandler
import app.util.StatusBarUtils
import cn.lorlano.http.bean.front.MovieFeedDetailSeriesBean
import cn.lorlano.http.bean.front.MoviesFeedDetailBean
import cn.lorlano.library.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.appbar.AppBarLayout
import com.bribetec.movies.wight.AppBarStateChangeListener
import com.alviro.tools.front.R
import com.alviro.tools.front.adapter.ShadowListAvtivityAdapter
import kotlinx.android.synthetic.main.activity_shaow_list2.*

/**
 * 剧单详情
 */
@Route(path = "/front/ShadowListActivity2")
class ShadowListDetailActivity2 : BaseActivity<BasePresenter<*,*>, Marker>() {
    // Read lazily from the "id" extra and used as the request key for every page. It is null if
    // the extra is absent.
    private val id by lazy {
        intent.getStringExtra("id")
    }



    /**
    RecyclerView的Adapter
     */
    private val shadowListAvtivityAdapter by lazy {
        // One adapter holds all pages, because getData and setupRecyclerView both reach this same
        // lazy instance.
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

        // The first request uses page 1.
        getData()
    }

    /**
     * 事件处理
     *   RecyclerView设置
     *   TitleBar设置
     */
    override fun initListener() {
        // The status bar is made transparent with light mode so the header shows behind it.
        StatusBarUtils.setTransparent(getWindow())
        StatusBarUtils.setLightMode(getWindow())
        //设置返回按钮
        image_back.setOnClickListener{
            finish()
        }
        /**
         * 设置appbar滚动监听
         */
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener(){
            // Only the fully expanded and fully collapsed states change anything. Intermediate
            // states keep whatever look was last applied.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                 when(state){

                    State.EXPANDED->
                    {
                        // When expanded, the compact title is hidden and the bar is transparent so
                        // the header image shows through.
                        item_title.visibility=View.GONE
                        title_bar.background=resources.getDrawable(R.color.transparent)
                    }
                    State.COLLAPSED ->
                    {
                        // When collapsed, the header is scrolled away, so the bar shows the title
                        // over an opaque background.
                        item_title.visibility=View.VISIBLE
                        title_bar.background=resources.getDrawable(R.drawable.titlebar_back)
                    }
                    else->
                    {

                    }
                }
            }

        } )

        // The list is wired last, after the header and app bar listeners.
        setupRecyclerView()

    }

    /**
     * [章节] 列表点击事件
     * 按应用包名路由到对应的详情页面
     */
    class RouteItemClickListener(private val adapter: ShadowListAvtivityAdapter) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            // This default path is used for every package name except the two listed below.
            var movieDetail = "/Movies/movieDetailWhite"
            when (AppUtils.getAppPackageName()) {
                "com.riju.rijw" -> movieDetail = "/Movies/movieDetailStyle1"
                "com.gtju.gjtjt" -> movieDetail = "/Movies/movieDetail4"
            }
            // The tapped row's id is passed as the "id" extra to the chosen detail route.
            ARouter.getInstance().build(movieDetail).withString("id",(adapter.data[position] as MovieFeedDetailSeriesBean).id).navigation()

        }
    }

    /**
     * [章节]加载资源
     */
    private fun getData() {
        // Sends the current page, which load-more and onFail adjust.
        ApiClient.getMovieService().getMoviesFeedDetail(
            id,
            page
        ).compose { RxUtils.ioToMainLogged(it) }
            .subscribe(object : ApiErrorHandler<MoviesFeedDetailBean>(context, disposables, false) {

                override fun onSuccess(bean: MoviesFeedDetailBean) {
                    // The header is rewritten on every successful page, not just the first, using
                    // that response's values.
                    Glide.with(arc_iamge)
                        .load(bean.imageUrl)
                        .into(arc_iamge)
                    tv_title.setText(bean.title)
                    // The list's whole count, not this page's.
                    tv_size.setText(bean.itemCount.toString() + "部")

                    // This is the compact title shown only when the app bar is collapsed.
                    item_title.setText(bean.title)

                    // When the name is null, the creator text keeps whatever it already shows.
                    if (bean.insertUserName != null){

                        tv_create_name_2.setText("@"+bean.insertUserName)

                    }

                    // Rows accumulate across pages, and load-more stays enabled only while
                    // series.more is true.
                    shadowListAvtivityAdapter.addData(bean.series.list)
                    shadowListAvtivityAdapter.loadMoreComplete()
                    shadowListAvtivityAdapter.setEnableLoadMore(bean.series.more)

                }

                // Dropping page (never below 1) undoes the increment made by the load-more
                // listener. loadMoreComplete clears the loading state so the user can try again.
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
            shadowListAvtivityAdapter.onItemClickListener=RouteItemClickListener(shadowListAvtivityAdapter)
            shadowListAvtivityAdapter.setOnLoadMoreListener {
                // The counter is incremented before getData, so it fetches the next page. For
                // example, page 1 becomes 2.
                page++
                getData()
            }

        }
    }



    override fun getLayoutId(): Int {
        // Supplies the header, app bar, title bar and list views referenced above.
        return R.layout.activity_shaow_list2

    }

}

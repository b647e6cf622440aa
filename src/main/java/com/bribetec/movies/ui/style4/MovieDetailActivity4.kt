/*
 * Shows one movie's detail page. It takes the id from the launching intent, fetches the movie
 * detail and its playable sources over the network, and fills the header, the star row, the
 * synopsis and a list of themes. A saved switch flag picks one of two layouts. In audit mode the
 * sources list stays hidden, the synopsis is expanded and reviews are read from a bundled JSON
 * asset. Otherwise an overlay blocks the sources until a reward video ad calls back. auditEnabled
 * is the shared state: initView sets it, and initListener, setupReviews and bindDetail read it.
 */
package com.bribetec.movies.ui.style4

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.base.Marker
import app.rx.RxUtils
import app.network.ApiClient
import app.rx.BaseObserver
import app.navigation.RouteNavigator
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import app.util.StatusBarUtils
import cn.lorlano.http.bean.mine.SwitchBean
import cn.lorlano.http.bean.movie.MovieDetailBean
import cn.lorlano.http.bean.movie.MovieUrlSourceBean
import cn.lorlano.http.bean.movie.ReviewBean
import cn.lorlano.http.bean.movie.Theme
import cn.lorlano.library.base.BaseActivity
import app.ads.AdUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import rx.asset.AssetReader
import com.bribetec.movies.R
import com.bribetec.movies.adapter.FilmDetailAdapter
import com.bribetec.movies.adapter.ReviewAdapter
import kotlinx.android.synthetic.main.activity_movie_detail4.*

/**
 * 影片详情页（样式4）
 */
@Route(path = "/Movies/movieDetail4")
class MovieDetailActivity4 : BaseActivity<BasePresenter<*, *>, Marker>() {

    // Holds the Theme entries appended by loadMoreData; both click handlers in initListener read
    // them back from its data by position.
    private val filmDetailAdapter: FilmDetailAdapter by lazy {
        FilmDetailAdapter()
    }
    val reviewAdapter: ReviewAdapter by lazy {
        ReviewAdapter()
    }
    private var page = 1
    // Read lazily from the "id" extra; when it is null, initView starts no request at all.
    val id: String? by lazy {
        intent.getStringExtra("id")
    }
    // Parsed on first access only; setupReviews touches it only in audit mode, so the asset is not
    // read otherwise.
    val list: List<ReviewBean> by lazy {
        val json = AssetReader.readAsset(this, "review.json")
        GsonUtils.fromJson<List<ReviewBean>>(json, object : TypeToken<List<ReviewBean>>() {}.type)
    }

    // Overwritten with each successful sources response in loadMoreData.
    private var movieSource: MovieUrlSourceBean? = null
    var auditEnabled = false

    override fun getLayoutId(): Int {
        return R.layout.activity_movie_detail4
    }

    override fun initView() {
        when {
            // Starts both network requests, for the detail and for the sources, through
            // loadMovieDetail.
            id!=null->id?.let{loadMovieDetail(it)}
        }

        // Parses the JSON stored under "switchTags" in SharedPreferences; an audit value of 1
        // turns audit mode on, and any other value turns it off.
        val switchBean =
            GsonUtils.fromJson(SPUtils.getInstance().getString("switchTags"), SwitchBean::class.java)
        // auditEnabled is read in initListener and setupReviews, so it must be set before they run.
        if (switchBean.audit == 1) {
            auditEnabled = true
        } else {
            auditEnabled = false
        }

    }

    override fun initListener() {
        StatusBarUtils.setTransparent(this@MovieDetailActivity4.window)
        StatusBarUtils.setLightMode(this@MovieDetailActivity4.window)
        rv_movies.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_movies.adapter = filmDetailAdapter
        filmDetailAdapter.setOnItemClickListener { adapter, view, position ->

            val data = filmDetailAdapter.data
            val bean = data[position]
            // Both fields are asserted non-null, so tapping a Theme that lacks either one throws.
            RouteNavigator.openWebPage(bean.themeName!!, bean.videoUrl!!)
        }
        filmDetailAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = filmDetailAdapter.data
            // A child-view click passes the whole Theme as a parcelable under the key "data" to
            // the more-detail route.
            ARouter.getInstance().build("/Movies/movieDetailMore").withParcelable("data", data[position]).navigation()
        }

        //判断 为审核状态
        if (auditEnabled) {
            // Audit mode hides the overlay, the ad button and the sources list, and shows
            // rv_parent instead.
            rl_zhaozi.visibility = View.GONE
            img_show_ad.visibility = View.GONE
            rv_parent.visibility = View.VISIBLE
            rv_movies.visibility = View.GONE

            tv_expandview.setExpand(1)
        } else {
            //非审核状态
            rl_zhaozi.visibility = View.VISIBLE
            // Outside audit mode, rv_parent keeps its layout visibility until showAd's callback
            // reveals it.
            img_show_ad.visibility = View.VISIBLE
            rv_movies.visibility = View.VISIBLE
        }
        // Spacer height is the screen height minus 412dp. For example, a 2340 px screen at density
        // 3 gives 2340 − 1236 = 1104 px.
        view_temptemp.layoutParams.height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(412f)

        setListeners()
        setupReviews()

    }

    private fun setListeners() {
        image_back.setOnClickListener {
            finish()
        }

        img_show_ad.setOnClickListener {
            showAd()
        }
        // Returning true makes the overlay consume every touch, so the content beneath it cannot
        // be used until showAd hides it.
        rl_zhaozi.setOnTouchListener { view, motionEvent ->

            true
        }
        // The title bar background fades in as the page scrolls, with alpha = scrollY / 755: 0 at
        // the top, about 0.5 at 377 and 1.0 at 755.
        nest.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            view_title_back.alpha = (scrollY * 1.0 / 755).toFloat()

        })
    }

    private fun setupReviews() {

        //影评设置
        if (auditEnabled) {

            img_edit_review.visibility = View.VISIBLE

            // Each review group whose id equals this movie's id shows the review block. If several
            // groups match, the list of the last one ends up in the adapter.
            for (item in list) {
                if (item.id == id) {
                    ll_review.visibility = View.VISIBLE
                    if (item.list.isEmpty()) tv_review_empty.visibility = View.VISIBLE else tv_review_empty.visibility = View.GONE
                    if (rv_review != null) {
                        rv_review.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                        rv_review.adapter = reviewAdapter
                    }
                    reviewAdapter.setNewData(item.list)
                }
            }
        } else ll_review.visibility = View.GONE

        // The listener is set in both modes, but only audit mode makes the button visible here.
        img_edit_review.setOnClickListener {
            val intent = Intent(this@MovieDetailActivity4, ReviewActivity::class.java)
            startActivity(intent)
        }

    }

    // 展示广告，回调中显示列表
    private fun showAd() {
        // The callback runs when the reward ad reports back; it removes the overlay and shows both
        // lists.
        AdUtil.loadRewardVideoAd(this) {
            rl_zhaozi.visibility = View.GONE
            rv_parent.visibility = View.VISIBLE
            rv_movies.visibility = View.VISIBLE

            // The 100 ms delay lets layout catch up with the visibility changes, so view_back_ is
            // stretched to rv_parent's new bottom.
            Handler().postDelayed({
                view_back_.bottom = rv_parent.bottom
                Log.d("bottom ", "${view_back_.bottom}  ${rv_parent.bottom}")

            }, 100)
        }

    }

    // loadMoreData is called right after this subscription, so the detail and sources requests run
    // side by side rather than one after the other.
    private fun loadMovieDetail(id: String) {
        ApiClient.getMovieService().getMovieDetail(id)
            .compose(RxUtils::ioToMainLogged)
            .subscribe(object : BaseObserver<MovieDetailBean>(context, disposables, false) {
                override fun onFail(message: String) {
                    ToastUtils.showShort("数据出错")
                    // Finishing is delayed by 300 ms so the error toast appears before the page
                    // closes.
                    Handler().postDelayed({
                        this@MovieDetailActivity4.finish()
                    }, 300)

                }

                override fun onSuccess(bean: MovieDetailBean) {
                    bindDetail(bean)
                }
            })
        loadMoreData()
    }

    private fun bindDetail(result: MovieDetailBean) {

        Glide.with(img_url).load(result.item.photo).into(img_url)
        Glide.with(arc_iamge).load(result.item.bgPhoto).into(arc_iamge)
        tv_title.setText(result.item.title)
        item_title.setText(result.item.title)
        tv_stars.setText(result.item.rating.toString())
        // Ratings are halved into five stars. For 7.5, toInt gives 7, so fullStars is 3 and the
        // remainder is 7.5 − 6 = 1.5, which adds a half star. For 8.0, fullStars is 4 and the
        // remainder is 0, so no half star is added.
        val fullStars = result.item.rating.toInt() / 2
        val remainder = result.item.rating - result.item.rating.toInt() / 2 * 2

        for (i in 0..fullStars - 1) {
            val starView = ImageView(this)
            starView.setPadding(0, 0, 10, 0)
            starView.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_one))
            img_stars.addView(starView)
        }
        if (remainder > 0) {
            val starView = ImageView(this)
            starView.setPadding(0, 0, 10, 0)
            starView.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_ban))
            img_stars.addView(starView)
        }

        // Counted after the full and half stars, so the empty stars pad the row to five. At 10 or
        // above nothing is added, since the range is empty when emptyStars is zero or negative.
        val childCount = img_stars.childCount
        // In the 7.5 case the row already has 4 children, so exactly one empty star is added.
        val emptyStars = 5 - childCount
        for (i in 0..emptyStars - 1) {
            val starView = ImageView(this)
            starView.setPadding(0, 0, 10, 0)
            starView.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_no))
            img_stars.addView(starView)
        }
        tv_main_starring.setText("主演: " + result.item.casts)
        tv_type.setText("类型: " + result.item.genres)
        tv_expandview.setText("简介:\n " + result.item.summary)
        // Expanded in audit mode, collapsed otherwise.
        tv_expandview.setExpand(if (auditEnabled) 1 else 0)
    }

    private fun loadMoreData() {
        // Always requests the current page, which this class leaves at 1.
        ApiClient.getMovieService().getMovieUrlSources(id, page)
            .compose(RxUtils::ioToMainLogged)
            .subscribe(object : BaseObserver<MovieUrlSourceBean>(context, disposables, false) {
                override fun onFail(message: String) {
                    Log.d("---search_onError  ", "" + message)
                }

                override fun onSuccess(bean: MovieUrlSourceBean) {
                    Log.d("-----bean ", GsonUtils.toJson(bean))
                    movieSource = bean
                    when {
                        // A null list adds nothing and skips loadMoreComplete. Otherwise every
                        // theme of every source is appended in order, and each source's themes are
                        // asserted non-null.
                        bean.list != null -> {
                            bean.run {
                                for (source in list!!) {
                                    for (theme in source.themes!!) {
                                        filmDetailAdapter.addData(theme)
                                    }
                                }
                                filmDetailAdapter.loadMoreComplete()
                            }

                        }
                    }

                }
            })
    }
}

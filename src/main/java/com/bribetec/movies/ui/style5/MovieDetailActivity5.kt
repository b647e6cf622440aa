/*
 * Shows one movie's detail screen. The "id" intent extra starts a detail request that fills the
 * poster, title, star row and summary, and then a URL-source request that fills the episode list.
 * A stored switch flag decides the layout. When it is set, the list stays hidden, reviews from a
 * bundled asset are shown and the summary is expanded. When it is not set, the list is shown under
 * an overlay that swallows touches until a reward video ad callback hides it. initListener reads
 * audit, so it depends on initView having run first.
 */
package com.bribetec.movies.ui.style5

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BasePresenter
import app.base.Marker
import app.rx.RxUtils
import app.navigation.RouteNavigator
import app.network.ApiClient
import app.network.ApiErrorHandler
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import cn.lorlano.http.bean.mine.SwitchBean
import cn.lorlano.http.bean.movie.MovieDetailBean
import cn.lorlano.http.bean.movie.MovieUrlSourceBean
import cn.lorlano.http.bean.movie.ReviewBean
import cn.lorlano.library.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.ads.AdUtil
import com.bumptech.glide.Glide
import rx.asset.AssetReader
import com.google.gson.reflect.TypeToken
import com.bribetec.movies.R
import com.bribetec.movies.adapter.FilmDetailAdapter
import com.bribetec.movies.adapter.ReviewAdapter
import com.bribetec.movies.ui.style4.ReviewActivity
import app.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_movie_detail5.*

@Route(path = "/Movies/movieDetail5")
class MovieDetailActivity5: BaseActivity<BasePresenter<*, *>,Marker>() {
    private var urlSource: MovieUrlSourceBean? = null
    private var audit: Boolean = false
    private val id: String? by lazy { intent?.getStringExtra("id") }
    // Parsed from the asset on first access, which only happens in the audit branch of
    // setupReviews.
    private val list by lazy { GsonUtils.fromJson<List<ReviewBean>>(AssetReader.readAsset(this, "review.json"),object: TypeToken<List<ReviewBean>>(){}.type)}
    private val reviewAdapter by lazy { ReviewAdapter()}
    // Only ever 1 here; it is sent as the page argument of the URL-source request.
    private var page = 1
    private val filmDetailAdapter by lazy { FilmDetailAdapter() }
    override fun getLayoutId(): Int {
        return R.layout.activity_movie_detail5
    }

    override fun initView() {
        id?.let { loadMovieDetail(it) }
        // audit is true only when the stored switch JSON has audit equal to 1; it must be set
        // before initListener branches on it.
        audit = GsonUtils.fromJson(SPUtils.getInstance().getString("switchTags"), SwitchBean::class.java).audit == 1
    }

    override fun initListener() {
        StatusBarUtils.setTransparent(window)
        StatusBarUtils.setLightMode(window)
        rv_movies.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_movies.adapter = filmDetailAdapter
        // Both themeName and videoUrl must be non-null, otherwise the !! operators throw when the
        // item is tapped.
        filmDetailAdapter.setOnItemClickListener { _, _, position ->
            val theme = filmDetailAdapter.data[position]
            RouteNavigator.openWebPage(theme.themeName!!, theme.videoUrl!!)
        }
        // Child clicks hand the whole theme item to the "more" route as a Parcelable under the key
        // "data".
        filmDetailAdapter.setOnItemChildClickListener { adapter, view, position ->
            ARouter.getInstance().build("/Movies/movieDetailMore").withParcelable("data", filmDetailAdapter.data[position]).navigation()
        }
        // In audit mode the overlay and ad button are hidden, and rv_parent is shown while
        // rv_movies stays gone; the other branch leaves rv_parent untouched.
        if (audit){
            rl_zhaozi.visibility = View.GONE
            img_show_ad.visibility = View.GONE
            rv_parent.visibility = View.VISIBLE
            rv_movies.visibility = View.GONE
            tv_expandview.setExpand(1)
        }else{
            rl_zhaozi.visibility = View.VISIBLE
            img_show_ad.visibility = View.VISIBLE
            rv_movies.visibility = View.VISIBLE
        }
        // Forces this spacer to a fixed 327 dp height, converted to pixels for the current screen
        // density.
        view_temptemp.layoutParams.height = SizeUtils.dp2px(327f)
        bindClickListeners()
        setupReviews()
    }

    private fun loadUrlSources(){
        ApiClient.getMovieService()
            .getMovieUrlSources(id, page)
            .compose(RxUtils::ioToMainLogged)
            .subscribe(object : ApiErrorHandler<MovieUrlSourceBean>(context, disposables, false) {
                override fun onSuccess(bean: MovieUrlSourceBean) {
                    Log.d("-----bean ", GsonUtils.toJson(bean))
                    urlSource = bean
                    // Themes of every source are appended in order; a null list skips the update,
                    // but a null themes list throws. Data is added, not replaced, so a repeated
                    // call would duplicate items.
                    bean.list?.let {
                        for (sourceBean in it) {
                            for (theme in sourceBean.themes!!) {
                                filmDetailAdapter.addData(theme)
                            }
                        }
                        filmDetailAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFail(error: String) {
                    Log.d("---search_onError  ", error)
                }

            })
    }

    private fun bindClickListeners(){
        image_back.setOnClickListener { finish() }
        img_show_ad.setOnClickListener { showAdLayout() }
        // Returning true consumes every touch, so views beneath the overlay stay unreachable until
        // showAdLayout hides it.
        rl_zhaozi.setOnTouchListener { v, event -> true }
        nest.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            view_title_back.alpha = (scrollY * 1.0 / 755).toFloat()
            // The back icon switches once the title bar is more than half opaque.
            if (view_title_back.alpha > 0.5f) {
                image_back.setImageDrawable(resources.getDrawable(R.mipmap.icon_white_back2))
            } else {
                image_back.setImageDrawable(resources.getDrawable(R.mipmap.icon_back_movieries))
            }
        })
    }

    private fun setupReviews(){
        if (audit){
            img_edit_review.visibility = View.VISIBLE
            // Every entry whose id matches is applied in turn, so with duplicate ids the last
            // setNewData wins; with no match, ll_review keeps its layout visibility.
            for (reviewBean in list) {
                if (reviewBean.id == id){
                    ll_review.visibility = View.VISIBLE
                    if (reviewBean.list.isNotEmpty()){
                        tv_review_empty.visibility = View.GONE
                    }else{
                        tv_review_empty.visibility = View.VISIBLE
                    }
                    this.rv_review?.let { reviewList ->
                        reviewList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        reviewList.adapter = reviewAdapter
                    }
                    reviewAdapter.setNewData(reviewBean.list)
                }
            }
        }else{
            ll_review.visibility = View.GONE
        }
        img_edit_review.setOnClickListener {
            startActivity(Intent(this, ReviewActivity::class.java))
        }
    }

    private fun loadMovieDetail(id: String) {
        // The detail and URL-source requests run independently, and neither callback waits for the
        // other.
        ApiClient.getMovieService().getMovieDetail(id).compose(RxUtils::ioToMainLogged).subscribe(object : ApiErrorHandler<MovieDetailBean>(context, disposables, false) {
            override fun onSuccess(bean: MovieDetailBean) {
                bindDetail(bean)
            }

            override fun onFail(error: String) {
                ToastUtils.showShort("数据出错")
                // The 300 ms delay lets the toast appear before the activity finishes.
                Handler().postDelayed({ finish() }, 300)
            }
        })
        loadUrlSources()
    }

    private fun showAdLayout(){
        // The callback passed to loadRewardVideoAd removes the overlay and shows both lists.
        AdUtil.loadRewardVideoAd(this) {
            rl_zhaozi.visibility = View.GONE
            rv_parent.visibility = View.VISIBLE
            rv_movies.visibility = View.VISIBLE
            // Reading rv_parent.bottom after a 100 ms post gives the newly visible views time to
            // be laid out first.
            Handler().postDelayed({
                view_back_.bottom = rv_parent.bottom
                Log.d("bottom ", "${view_back_.bottom}  ${rv_parent.bottom}")
            },100)
        }
    }

    private fun bindDetail(bean: MovieDetailBean) {
        Glide.with(img_url).load(bean.item.photo).into(img_url)
        Glide.with(arc_iamge).load(bean.item.bgPhoto).into(arc_iamge)
        tv_title.text = bean.item.title
        item_title.text = bean.item.title
        tv_stars.text = bean.item.rating.toString()
        // The rating is treated as twice the star count. For example, 7.5 gives toInt 7, so 3 full
        // stars, and 7.5 minus 6 leaves 1.5, which is greater than 0, so a half star is added.
        val fullStars: Int = bean.item.rating.toInt() / 2
        val hasHalfStar = (bean.item.rating.minus(bean.item.rating.toInt() / 2 * 2) > 0)
        for (i in 0 until fullStars) {
            val image = ImageView(this)
            image.setPadding(0, 0, 10, 0)
            image.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_one))
            img_stars.addView(image)
        }
        if (hasHalfStar) {
            val image = ImageView(this)
            image.setPadding(0, 0, 10, 0)
            image.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_ban))
            img_stars.addView(image)
        }
        // The row is padded with empty stars up to five based on childCount; for 7.5 that adds 1,
        // and for 8.0 (4 full stars, no half) it also adds 1. This assumes img_stars held no
        // children before.
        for (i in 0 until (5 - img_stars.childCount)) {
            val image = ImageView(this)
            image.setPadding(0, 0, 10, 0)
            image.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_no))
            img_stars.addView(image)
        }
        tv_main_starring.text = "主演: ${bean.item.casts}"
        tv_type.text = "类型: ${bean.item.genres}"
        // toString turns a null summary into the text "null" rather than leaving the view blank.
        tv_expandview.text = bean.item.summary.toString()
        // Expanded in audit mode, collapsed otherwise.
        tv_expandview.setExpand(if (audit) 1 else 0)
    }
}

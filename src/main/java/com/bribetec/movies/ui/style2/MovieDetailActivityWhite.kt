/*
 * Shows one movie's detail screen: the id from the launching intent drives two network requests,
 * one for the detail fields and one for play sources. The detail response fills the poster,
 * titles, rating stars and texts, and the source response fills the theme list and is kept for the
 * play-source screen. A cached switch decides audit mode, which hides the ad overlay and buttons;
 * otherwise the first tap on an ad button loads a reward video ad before opening the play sources.
 * The app bar state switches between a transparent toolbar and one with a title.
 */
package com.bribetec.movies.ui.style2

import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ads.AdUtil
import app.base.BasePresenter
import app.base.Marker
import app.network.ApiClient
import app.network.ApiErrorHandler
import app.navigation.RouteNavigator
import app.rx.RxUtils

import app.util.CacheManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import app.util.StatusBarUtils

import cn.lorlano.http.bean.mine.SwitchBean
import cn.lorlano.http.bean.movie.MovieDetailBean
import cn.lorlano.http.bean.movie.MovieUrlSourceBean
import cn.lorlano.library.base.BaseActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.bribetec.movies.R
import com.bribetec.movies.adapter.FilmDetailAdapter
import com.bribetec.movies.wight.AppBarStateChangeListener
import com.bribetec.movies.wight.ExpandTextView

/**
 * Other screens reach this activity through this ARouter path, passing the movie id as the string
 * extra "id".
 */
@Route(path = "/Movies/movieDetailWhite")
class MovieDetailActivityWhite : BaseActivity<BasePresenter<*, *>, Marker>() {

    /**
     * Set to true as soon as the first ad load starts, so a second tap while the ad is loading
     * navigates directly instead of loading another ad.
     */
    private var adShown = false
    /**
     * Nullable; when the extra is absent, initView makes neither request and the screen stays
     * unfilled.
     */
    private val id by lazy { intent.getStringExtra("id") }
    /**
     * Sent with the source request; nothing in this class changes it, so only page 1 is fetched.
     */
    private var page = 1;
    private var isAudit = false;

    /**
     * Holds the latest successful source response and is passed to the play-source screen; it is
     * still null if that request has not succeeded.
     */
    private var dataBean: MovieUrlSourceBean? = null

    private val filmDetailAdapter: FilmDetailAdapter by lazy {
        FilmDetailAdapter()
    }

    /**
     * The source request is started right after the detail request without waiting for it, so the
     * two responses may arrive in either order.
     */
    private fun getData(id: String) {
        ApiClient.getMovieService().getMovieDetail(id).compose(RxUtils::ioToMainLogged)
            .subscribe(object : ApiErrorHandler<MovieDetailBean>(context, disposables, false) {
                override fun onSuccess(bean: MovieDetailBean) {
                    bindDetail(bean)


                }

                override fun onFail(message: String) {
                    ToastUtils.showShort("数据出错")
                    // A failed detail load shows a toast and closes the screen 300 ms later.
                    Handler().postDelayed({
                        finish()
                    }, 300)
                }
            }
            )
        getMoreData()
    }

    override fun initView() {
        id?.let { getData(it) }


        // The cached "switchTags" JSON is parsed as a SwitchBean, and audit mode is on only when
        // its audit value equals 1.
        val switchStr = CacheManager.getInstance().getString("switchTags");
        val switchBean = GsonUtils.fromJson(switchStr, SwitchBean::class.java)
        isAudit = switchBean.audit==1
    }


    override fun initListener() {
        StatusBarUtils.setTransparent(window)
        StatusBarUtils.setLightMode(window);
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }

        // Expanded hides the small title and clears the toolbar background; collapsed shows the
        // title over titlebar_back; the idle state changes nothing, so the last look stays.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object :
            AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        //展开状态
                        findViewById<TextView>(R.id.item_title).visibility = View.GONE
                        findViewById<Toolbar>(R.id.title_bar).background =
                            resources.getDrawable(R.color.transparent)
                    }
                    State.COLLAPSED -> {
                        findViewById<TextView>(R.id.item_title).visibility = View.VISIBLE
                        findViewById<Toolbar>(R.id.title_bar).background =
                            resources.getDrawable(R.drawable.titlebar_back)
                    }
                    State.IDLE -> {
                        //中间状态
                    }
                }


            }
        })

        val rvMovies = findViewById<RecyclerView>(R.id.rv_movies)
        rvMovies.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvMovies.adapter = filmDetailAdapter
        filmDetailAdapter.onItemClickListener = ThemeClickListener(filmDetailAdapter)

        // A child-view click opens the more-detail screen with the theme at that position as the
        // "data" parcelable.
        filmDetailAdapter.setOnItemChildClickListener { _, _, position ->
            ARouter.getInstance().build("/Movies/movieDetailMore")
                .withParcelable("data", filmDetailAdapter.data[position]).navigation()
        }

        // Audit mode removes the overlay, ad button and view_temp and opens the summary; otherwise
        // all three are shown.
        if (isAudit) {
            findViewById<RelativeLayout>(R.id.rl_zhaozi).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.img_show_ad).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.view_temp).visibility = View.GONE
            findViewById<ExpandTextView>(R.id.tv_expandview).setExpand(1)
        } else {
            findViewById<RelativeLayout>(R.id.rl_zhaozi).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.img_show_ad).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.view_temp).visibility = View.VISIBLE
        }


        // Keeps view_temp pinned to the bottom edge of the app bar
        findViewById<RelativeLayout>(R.id.view_temp).viewTreeObserver
            .addOnPreDrawListener {
                // Runs before every draw: the top is set to the app bar bottom minus the view's
                // own height, so the view keeps its height while tracking the bar. Returning true
                // lets the draw continue.
                findViewById<RelativeLayout>(R.id.view_temp).setTop(findViewById<AppBarLayout>(R.id.appBarLayout).bottom - findViewById<RelativeLayout>(R.id.view_temp).height)
                findViewById<RelativeLayout>(R.id.view_temp).setBottom(findViewById<AppBarLayout>(R.id.appBarLayout).bottom)
                true
            }


        // The ad button and view_temp both lead to the same ad-or-navigate logic.
        findViewById<RelativeLayout>(R.id.img_show_ad).setOnClickListener {
            showAd()
        }
        findViewById<RelativeLayout>(R.id.view_temp).setOnClickListener {
            showAd()
        }

        // The overlay swallows all touches while it is visible
        findViewById<RelativeLayout>(R.id.rl_zhaozi).setOnTouchListener(TouchConsumer)
    }


    /**
     * Each success appends themes without clearing the adapter, so repeating the request would
     * duplicate rows; failures are only logged.
     */
    private fun getMoreData() {
        ApiClient.getMovieService().getMovieUrlSources(id, page)
            .compose(RxUtils::ioToMainLogged)
            .subscribe(object : ApiErrorHandler<MovieUrlSourceBean>(context, disposables, false) {
                override fun onSuccess(bean: MovieUrlSourceBean) {
                    Log.d("-----bean ", GsonUtils.toJson(bean))
                    dataBean = bean
                    if (bean.list != null) {
                        // Themes of all sources are flattened in order into one list; every source
                        // must carry a non-null themes list, or the loop throws.
                        for (source in bean.list!!) {
                            for (theme in source.themes!!) {
                                filmDetailAdapter.addData(theme)
                            }
                        }
                        filmDetailAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFail(message: String) {
                    Log.d("---search_onError  ", message)
                }

            })
    }

    /**
     * Reads items from the adapter given to its constructor, not from the adapter argument of the
     * click.
     */
    private class ThemeClickListener(filmDetailAdapter: FilmDetailAdapter) :
        BaseQuickAdapter.OnItemClickListener {

        private val filmAdapter: FilmDetailAdapter = filmDetailAdapter
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Every adapter item needs a non-null name and URL; a missing value throws.
            val title = filmAdapter.data[position].themeName!!
            val url = filmAdapter.data[position].videoUrl!!
            RouteNavigator.openWebPage(title, url)
        }

    }


    /**
     * The first call hides the overlay, play icon and view_temp and renames the button only inside
     * the block passed to the ad loader; every later call skips the ad and navigates at once.
     */
    private fun showAd() {
        if (!adShown) {
            adShown = true
            AdUtil.loadRewardVideoAd(this) {
                setAdShown(true)
                findViewById<RelativeLayout>(R.id.rl_zhaozi).visibility = View.GONE
                findViewById<TextView>(R.id.tv_show_ad).text = "查看播放源"
                findViewById<RelativeLayout>(R.id.view_temp).visibility = View.GONE
                findViewById<ImageView>(R.id.img_icon_play).visibility = View.GONE
                // The title comes from tv_title, which is empty until bindDetail has run.
                ARouter.getInstance().build("/Movies/PlaySourceActivity")
                    .withString("title", findViewById<TextView>(R.id.tv_title).text.toString())
                    .withParcelable("data", dataBean).navigation()

            }
        } else {
            // If the source request has not succeeded yet, dataBean is null here and the
            // play-source screen gets no data.
            ARouter.getInstance().build("/Movies/PlaySourceActivity")
                .withString("title", findViewById<TextView>(R.id.tv_title).text.toString())
                .withParcelable("data", dataBean).navigation()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_movie_detail_white


    /**
     * Also called from the ad block to keep the flag true after the ad.
     */
    fun setAdShown(adShown: Boolean) {
        this.adShown = adShown
    }

    /**
     * Returns true for every event, so while rl_zhaozi is visible no touch reaches the views
     * beneath it.
     */
    private object TouchConsumer : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }


    private fun bindDetail(content: MovieDetailBean) {

        Glide.with(findViewById<RoundedImageView>(R.id.img_url)).load(content.item.photo)
            .into(findViewById<RoundedImageView>(R.id.img_url))

        Glide.with(findViewById<ImageView>(R.id.arc_iamge)).load(content.item.bgPhoto)
            .into(findViewById<ImageView>(R.id.arc_iamge))

        findViewById<TextView>(R.id.tv_title).text = content.item.title
        findViewById<TextView>(R.id.item_title).text = content.item.title

        findViewById<TextView>(R.id.tv_stars).text = content.item.rating.toString()


        // Rating is out of ten: two points per full star, a remainder gives a half star
        var fullStars = content.item.rating.toInt() / 2
        // A half star appears whenever the rating exceeds twice the full-star count. Example: 7.5
        // gives 3 full stars and 7.5 − 6 = 1.5 > 0, so a half star; 7.0 also leaves 1 and gets a
        // half star; 8.0 leaves 0 and gets none.
        var hasHalfStar = content.item.rating - content.item.rating.toInt() / 2 * 2 > 0

        for (i in 0 until fullStars) {
            val imageView = ImageView(this)
            imageView.setPadding(0, 0, 10, 0)
            imageView.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_one))
            findViewById<LinearLayout>(R.id.img_stars).addView(imageView)
        }
        if (hasHalfStar) {
            val imageView = ImageView(this)
            imageView.setPadding(0, 0, 10, 0)
            imageView.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_ban))
            findViewById<LinearLayout>(R.id.img_stars).addView(imageView)
        }

        // Empty stars fill the row up to five children; with 7.5 the row has 3 full + 1 half, so 1
        // empty star is added. A full-star count of five or more adds none.
        val starCount = findViewById<LinearLayout>(R.id.img_stars).childCount
        for (i in 0 until (5 - starCount)) {
            val imageView = ImageView(this)
            imageView.setPadding(0, 0, 10, 0)
            imageView.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_no))
            findViewById<LinearLayout>(R.id.img_stars).addView(imageView)
        }


        // Each label is prefixed to the raw field text.
        findViewById<TextView>(R.id.tv_main_starring).text = "主演: " + content.item.casts
        findViewById<TextView>(R.id.tv_type).text = "类型: " + content.item.genres
        findViewById<ExpandTextView>(R.id.tv_expandview).text = "简介:\n " + content.item.summary
        // Expanded in audit mode, collapsed otherwise.
        findViewById<ExpandTextView>(R.id.tv_expandview).setExpand(if (isAudit) 1 else 0)
    }



}

/*
 * Shows one movie's detail screen, loaded from the "id" extra. getData requests the detail and the
 * play sources together: bindDetail fills the poster, blurred backdrop, title, stars and text, and
 * getMoreData appends every theme of the returned sources to filmDetailAdapter. The cached
 * "switchTags" audit flag decides whether the ad overlay (rl_zhaozi) covers the list and whether
 * the summary starts expanded. Outside audit mode, watching a reward video records "vip_time" and
 * removes the overlay.
 */
package com.bribetec.movies.ui.style2

import android.graphics.Bitmap
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.base.Marker
import app.rx.RxUtils
import app.navigation.RouteNavigator
import app.network.ApiClient
import app.network.ApiErrorHandler
import cn.lorlano.http.bean.mine.SwitchBean
import cn.lorlano.http.bean.movie.MovieDetailBean
import cn.lorlano.http.bean.movie.MovieUrlSourceBean
import cn.lorlano.library.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.bribetec.movies.R
import com.bribetec.movies.adapter.FilmDetailAdapter
import com.bribetec.movies.wight.AppBarStateChangeListener
import com.bribetec.movies.wight.ExpandTextView
import app.ads.AdUtil
import app.util.StatusBarUtils
import com.blankj.utilcode.util.ImageUtils
import app.util.CacheManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

@Route(path = "/Movies/movieDetail")
class MovieDetailActivity : BaseActivity<BasePresenter<*, *>, Marker>() {
    /**
     * Holds the flattened themes from every source list; its rows drive both click handlers set in
     * initView.
     */
    private val filmDetailAdapter by lazy { FilmDetailAdapter() }
    /**
     * Sent with every source request; nothing here changes it from 1, so each getMoreData call
     * asks for the first page.
     */
    private var page = 1
    /**
     * Read lazily from the launching intent; when it is null, onPrepare starts no request at all.
     */
    private val id by lazy { intent.getStringExtra("id") }
    private var isAudit = false

    override fun getLayoutId(): Int = R.layout.activity_movie_detail

    /**
     * Starts the detail request and the source request one after the other without waiting, so the
     * two results can arrive in either order.
     */
    fun getData(id: String) {
        ApiClient.getMovieService().getMovieDetail(id)
            .compose(RxUtils::ioToMainLogged)
            .subscribe(object : ApiErrorHandler<MovieDetailBean>(context, disposables, true) {
                override fun onSuccess(t: MovieDetailBean) {
                    bindDetail(t)
                }

                // A failed detail load shows a toast and closes the screen after 300 ms, even if
                // the source list has already loaded.
                override fun onFail(msg: String) {
                    ToastUtils.showShort("数据出错")
                    Handler().postDelayed({
                        finish()
                    }, 300)
                }
            })
        getMoreData()
    }

    override fun onPrepare() {
        id?.let { getData(it) }
        // The audit flag is read after both requests have been started; bindDetail reads isAudit
        // only when the detail response arrives.
        var switch = GsonUtils.fromJson(CacheManager.getInstance().getString("switchTags"), SwitchBean::class.java)
        isAudit = switch.audit == 1

    }

    override fun initView() {
        StatusBarUtils.setTransparent(window)
        StatusBarUtils.setLightMode(window)

        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() };
        // The small toolbar title and the toolbar background only change on the fully expanded and
        // fully collapsed states; any state in between leaves them as they were.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        findViewById<TextView>(R.id.item_title).visibility = View.GONE
                        findViewById<Toolbar>(R.id.title_bar).background = resources.getDrawable(R.color.transparent)
                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        findViewById<TextView>(R.id.item_title).visibility = View.VISIBLE
                        findViewById<Toolbar>(R.id.title_bar).background = resources.getDrawable(R.drawable.titlebar_back)
                    }
                    else -> {

                    }
                }
            }
        });

        findViewById<RecyclerView>(R.id.rv_movies).apply {
            layoutManager = LinearLayoutManager(this@MovieDetailActivity, LinearLayoutManager.VERTICAL, false)
            adapter = filmDetailAdapter
        }
        filmDetailAdapter.apply {
            // A row tap opens the row's videoUrl in a web page titled with its themeName; both
            // fields are force-unwrapped.
            setOnItemClickListener { _, _, pos ->
                val title: String = filmDetailAdapter.data[pos].themeName!!
                val url: String = filmDetailAdapter.data[pos].videoUrl!!
                RouteNavigator.openWebPage(title, url)
            }
            // A tap on a child view of a row passes the whole row object as the "data" parcelable
            // to the more-detail route.
            setOnItemChildClickListener { adapter, view, pos ->
                ARouter.getInstance().build("/Movies/movieDetailMore").withParcelable("data", filmDetailAdapter.data[pos]).navigation()
            }
        }
        // In audit mode the overlay is hidden and the summary is expanded at once; otherwise the
        // overlay stays until a reward video completes.
        if (isAudit) {
            findViewById<RelativeLayout>(R.id.rl_zhaozi).visibility = View.GONE
            findViewById<ExpandTextView>(R.id.tv_expandview).setExpand(1)

        } else {
            findViewById<RelativeLayout>(R.id.rl_zhaozi).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.img_show_ad).setOnClickListener {
            // The callback stores the current time under "vip_time", then hides the overlay and
            // shows the list.
            AdUtil.loadRewardVideoAd(this) {
                CacheManager.getInstance().put("vip_time", TimeUtils.getNowMills())

                findViewById<RelativeLayout>(R.id.rl_zhaozi).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_movies).visibility = View.VISIBLE
            }
        }

        // The overlay swallows all touches so the list below it can't be used
        findViewById<RelativeLayout>(R.id.rl_zhaozi).setOnTouchListener { v, event -> true }


    }

    override fun initListener() {
    }

    /**
     * Each entry in the response list contributes all of its themes, in order, to the end of the
     * adapter's data. The adapter is refreshed once after all of them are added. A null list
     * leaves the adapter untouched, and failures are only logged.
     */
    fun getMoreData() {
        ApiClient.getMovieService().getMovieUrlSources(id, page)
            .compose(RxUtils::ioToMainLogged)
            .subscribe(object : ApiErrorHandler<MovieUrlSourceBean>(context, disposables, false) {
                override fun onSuccess(t: MovieUrlSourceBean) {
                    Log.d("-----bean ", GsonUtils.toJson(t))
                    t.list?.let {
                        it.forEach { bean ->
                            bean.themes!!.forEach { theme ->
                                filmDetailAdapter.addData(theme)
                            }
                        }
                        filmDetailAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFail(msg: String) {
                    Log.d("---search_onError  ", msg)
                }
            })
    }

    /**
     * The cover image is first loaded from photo. When the bgPhoto bitmap is ready, it replaces
     * that cover, and a blurred copy (scale 0.5, radius 10) fills the backdrop.
     */
    private fun bindDetail(item: MovieDetailBean) {
        Glide.with(findViewById<RoundedImageView>(R.id.img_url)).load(item.item.photo).into(findViewById<RoundedImageView>(R.id.img_url))

        val bitmapRequestBuilder = Glide.with(findViewById<ImageView>(R.id.arc_iamge)).asBitmap()
        bitmapRequestBuilder.load(item.item.bgPhoto)
        bitmapRequestBuilder.into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                findViewById<RoundedImageView>(R.id.img_url).setImageBitmap(resource)
                val blur = ImageUtils.fastBlur(resource, 0.5f, 10f)
                findViewById<ImageView>(R.id.arc_iamge).setImageBitmap(blur)
            }

        })

        findViewById<TextView>(R.id.tv_title).setText(item.item.title)
        findViewById<TextView>(R.id.item_title).setText(item.item.title)

        findViewById<TextView>(R.id.tv_stars).setText("" + item.item.rating)
        // Each star stands for two rating points; a remainder shows as a half star
        val count = (item.item.rating / 2).toInt()
        val isHalf = if (item.item.rating - ((item.item.rating / 2).toInt()) * 2 > 0) {
            1
        } else {
            0
        }
        for (i in 1..count) {
            val img = ImageView(this)
            img.setPadding(0, 0, 10, 0)
            img.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_one))
            findViewById<LinearLayout>(R.id.img_stars).addView(img)

        }
        // Any remainder above zero, however small, adds a half star; 8.0 leaves 0 and adds none.
        if (isHalf != 0) {
            val img = ImageView(this)
            img.setPadding(0, 0, 10, 0)
            img.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_ban))
            findViewById<LinearLayout>(R.id.img_stars).addView(img)
        }

        // Fill up to five stars with empty ones
        findViewById<LinearLayout>(R.id.img_stars).apply {
            // With 3 full stars and 1 half star, the range is 1..1, so one empty star is added. A
            // rating of 10 or more leaves an empty range, and a rating of 0 adds five empty stars.
            for (index in 1..5 - getChildCount()) {
                val img = ImageView(this@MovieDetailActivity)
                img.setPadding(0, 0, 10, 0)
                img.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_no))
                findViewById<LinearLayout>(R.id.img_stars).addView(img)
            }
        }

        findViewById<TextView>(R.id.tv_main_starring).setText("主演: " + item.item.casts)
        findViewById<TextView>(R.id.tv_type).setText("类型: " + item.item.genres)
        // The summary is set before the expand state, so the audit setting below applies to this
        // text.
        findViewById<ExpandTextView>(R.id.tv_expandview).setText("简介:\n " + item.item.summary)

        // Expanded in audit mode, collapsed otherwise.
        findViewById<ExpandTextView>(R.id.tv_expandview).setExpand(if (isAudit) 1 else 0)
    }

}

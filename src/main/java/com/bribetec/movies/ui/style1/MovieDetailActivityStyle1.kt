/*
 * Shows one movie's details and a bottom sheet that lists its play sources. The id from the launch
 * intent drives two requests. getData fills the poster, blurred backdrop, title, star row and
 * summary through bindDetail. getMoreData fills filmDetailAdapter with every Theme from page one
 * of the sources. That one adapter backs both the on-page list and the dialog's list, so one fetch
 * fills both. Tapping the ad area plays a reward video on the first tap, then opens the dialog.
 */
package com.bribetec.movies.ui.style1

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.navigation.RouteNavigator
import app.network.ApiClient
import app.rx.BaseObserver
import app.base.BasePresenter
import app.base.Marker
import app.rx.RxUtils

import app.ads.AdUtil
import lib.helper.common.tools.activity.ActivityHelper
import app.util.StatusBarUtils
import com.blankj.utilcode.util.ImageUtils
import app.util.CacheManager
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils

import cn.lorlano.http.bean.mine.SwitchBean
import cn.lorlano.http.bean.movie.MovieDetailBean
import cn.lorlano.http.bean.movie.MovieUrlSourceBean
import cn.lorlano.http.bean.movie.Theme
import cn.lorlano.library.base.BaseActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.makeramen.roundedimageview.RoundedImageView
import com.bribetec.movies.R
import com.bribetec.movies.adapter.FilmDetailAdapter
import com.bribetec.movies.wight.ExpandTextView

@Route(path = "/Movies/movieDetailStyle1")
class MovieDetailActivityStyle1 : BaseActivity<BasePresenter<*, *>, Marker>() {

    /**
     * Holds whether the cached "switchTags" audit field equals 1. When true, initListener hides
     * the ad entry.
     */
    private var auditPassed = false
    /**
     * Set as soon as the reward ad is requested, not in the ad's callback, so any later tap opens
     * the dialog directly.
     */
    var adWatched: Boolean = false
    /**
     * Empty-source text inside the dialog. Set by initSourceDialog, and null until then.
     */
    var sourceNoneView: TextView? = null

    /**
     * Page sent with the source request. Nothing here changes it, so only page 1 is loaded.
     */
    private var page = 1
    private val filmDetailAdapter by lazy { FilmDetailAdapter() }

    private val id by lazy {
        intent.getStringExtra("id")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_movie_detail_style1
    }

    /**
     * 加载影片详情
     */
    private fun getData(id: String) {
        // Success binds the detail. Failure shows a toast and closes the screen 300 ms later, so
        // the toast appears before the screen closes.
        ApiClient.getMovieService().getMovieDetail(id)
            .compose(RxUtils::ioToMainLogged)
            .subscribe(object : BaseObserver<MovieDetailBean>(context, disposables, true) {
                override fun onSuccess(bean: MovieDetailBean) {
                    bindDetail(bean)
                }

                override fun onFail(msg: String) {
                    ToastUtils.showShort("数据出错")
                    Handler().postDelayed({
                        finish()
                    }, 300)
                }
            })
        // Starts the source request beside the detail request, without waiting for it, so both run
        // at once.
        getMoreData()
    }

    override fun initView() {
        // Builds the dialog first, so sourceNoneView exists before getMoreData can reply and hide
        // it.
        initSourceDialog()
        id?.run {
            getData(this)
        }
        val auditResult =
            GsonUtils.fromJson(CacheManager.getInstance().getString("switchTags"), SwitchBean::class.java)
        // Only audit == 1 counts as passed. Any other value leaves the ad entry visible.
        auditPassed = auditResult.audit == 1
    }

    override fun initListener() {
        StatusBarUtils.setTransparent(window)
        StatusBarUtils.setLightMode(window)
        ActivityHelper.init(this)
        initEvent()
        // Shares filmDetailAdapter with the dialog's RecyclerView, so both lists show the same
        // Theme rows.
        findViewById<RecyclerView>(R.id.rv_movies).apply {
            layoutManager = LinearLayoutManager(this@MovieDetailActivityStyle1, RecyclerView.VERTICAL, false)
            adapter = filmDetailAdapter
        }
        filmDetailAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                RouteNavigator.openWebPage((adapter.data[position] as Theme).themeName!!,(adapter.data[position] as Theme).videoUrl!!)
                bottomDialog?.dismiss()
            }
            setOnItemChildClickListener { adapter, view, position ->
                ARouter.getInstance().build("/Movies/movieDetailMore")
                    .withParcelable("data", adapter.data[position] as Parcelable?).navigation()
                bottomDialog?.dismiss()
            }
        }
        if (auditPassed) {
            findViewById<RelativeLayout>(R.id.rl_img_show_ad).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_img_show_ad).visibility = View.VISIBLE
        }
    }


    /**
     * 获取MoreSource
     */
    private fun getMoreData() {
        ApiClient.getMovieService().getMovieUrlSources(id, page)
            .compose(RxUtils::ioToMainLogged)
            .subscribe(object : BaseObserver<MovieUrlSourceBean>(context, disposables, false) {
                override fun onSuccess(bean: MovieUrlSourceBean) {
                    // A null list leaves the adapter and the empty text untouched. Each item's
                    // themes are flattened into one adapter list, appended after any rows already
                    // there.
                    if (bean.list != null) {
                        for (item in bean.list!!) {
                            item.themes!!.forEach { theme ->
                                filmDetailAdapter.addData(theme)
                            }
                        }
                        filmDetailAdapter.notifyDataSetChanged()
                        // the empty-source text shows only while there is no source
                        if (filmDetailAdapter.data.isNotEmpty()) sourceNoneView?.visibility = View.GONE
                    }
                }

                override fun onFail(msg: String) {}
            })
    }

    val bottomDialog by lazy { BottomSheetDialog(this, R.style.BottomDialog) }
    private fun initSourceDialog() {
        val contentView = layoutInflater.inflate(R.layout.dialog_source_style1, null)
        // Uses a non-null assertion on the window, since the animation must be set before the
        // sheet shows.
        bottomDialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        bottomDialog.setContentView(contentView)
        // After setContentView, the inflated view's parent is the bottom sheet container.
        // BottomSheetBehavior.from reads the behavior from that container.
        val parent = contentView.parent
        val behavior = BottomSheetBehavior.from(parent as View)
        // Sets the collapsed sheet height to 462 dp, converted to pixels for the device.
        behavior.peekHeight = SizeUtils.dp2px(462F)
        bottomDialog.window?.let {
            val bottomSheet = it.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                // Clears the sheet frame's default background, so the dialog layout's own
                // background shows.
                bottomSheet.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        val rvDialogSource = contentView.findViewById<RecyclerView>(R.id.rv_dialog_source)
        sourceNoneView = contentView.findViewById<TextView>(R.id.tv_source_none)
        contentView.findViewById<ImageView>(R.id.img_bottom_close).setOnClickListener {
            bottomDialog.dismiss()
        }
        rvDialogSource.apply {
            layoutManager = LinearLayoutManager(this@MovieDetailActivityStyle1, RecyclerView.VERTICAL, false)
            adapter = filmDetailAdapter
        }
    }


    private fun initEvent() {
        findViewById<RelativeLayout>(R.id.rl_img_show_ad).setOnClickListener {
            if (!adWatched) {
                // The callback shows the sheet 500 ms after the ad finishes and changes the button
                // label, so later taps go straight to the sheet.
                AdUtil.loadRewardVideoAd(this@MovieDetailActivityStyle1) {
                    Handler().postDelayed({
                        bottomDialog.show()
                    }, 500)
                    findViewById<TextView>(R.id.img_show_ad).text = "查看播放源"
                }
                adWatched = true
            } else {
                bottomDialog.show()
            }
            // Runs on every tap; getMoreData hides the empty-source text once sources arrive.
            if (filmDetailAdapter.data.size == 0) {
                sourceNoneView?.visibility = View.VISIBLE
            }
        }

        //返回
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
           finish()
        }

        //评论
        findViewById<EditText>(R.id.tv_edt_review).apply {
            // Returns false, so the Enter key still reaches the EditText. The toast only reports
            // whether text was typed, and nothing is sent.
            setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (this.text.toString().isNotEmpty()) {
                        ToastUtils.showShort("评论成功，待审核后进行展示")
                    } else {
                        ToastUtils.showShort("请输入有效内容")
                    }
                }
                false
            }
            KeyboardUtils.registerSoftInputChangedListener(window, object : KeyboardUtils.OnSoftInputChangedListener {
                override fun onSoftInputChanged(keyBoardHeight: Int) {
                    // A height over 100 px is treated as the keyboard opening. The scroll moves
                    // the review box into view after 200 ms, once the layout has resized. Any
                    // smaller height is treated as closing and clears the draft.
                    if (keyBoardHeight > 100) {
                        Handler().postDelayed({
                            this@MovieDetailActivityStyle1.findViewById<NestedScrollView>(R.id.nsc_parent).scrollTo(0, 300)
                        }, 200)
                    } else {
                        findViewById<EditText>(R.id.tv_edt_review).setText("")
                    }
                }
            })
        }

        // The title bar background starts invisible and fades in with scrolling.
        findViewById<View>(R.id.view_title_back).alpha = 0f
        val titleBack = findViewById<View>(R.id.view_title_back)
        findViewById<NestedScrollView>(R.id.nsc_parent).setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            titleBack.alpha = (scrollY * 1.0 / 355).toFloat()
        }
    }

    @SuppressLint("WrongViewCast", "SetTextI18n")
    private fun bindDetail(bean: MovieDetailBean) {
        Glide.with(findViewById<RoundedImageView>(R.id.img_url)).load(bean.item.photo).into(findViewById(R.id.img_url))
        val bgUrlView = findViewById<ImageView>(R.id.arc_iamge)
        // Loads bgPhoto as a Bitmap. It puts the sharp image into img_url, replacing the poster
        // set just above, and a blurred copy into arc_iamge.
        Glide.with(bgUrlView).asBitmap().load(bean.item.bgPhoto).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                findViewById<RoundedImageView>(R.id.img_url).setImageBitmap(resource)
                // Blurs a half-scale copy with radius 10, which is cheaper than blurring at full
                // size.
                val bitmap = ImageUtils.fastBlur(resource, 0.5f, 10f)
                findViewById<ImageView>(R.id.arc_iamge).setImageBitmap(bitmap)
            }
        })
        findViewById<TextView>(R.id.tv_title).text = bean.item.title
        findViewById<TextView>(R.id.item_title).text = bean.item.title
        findViewById<TextView>(R.id.tv_stars).text = bean.item.rating.toString()
        //显示影片评分
        val fullStar = bean.item.rating.toInt() / 2
        // Subtracts twice the full-star count from the whole rating, so any leftover shows a half
        // star. For 7.5, 7.5 − 6 = 1.5 gives a half star. For 8.0, 8.0 − 8 = 0 gives none. For
        // 7.0, 7.0 − 6 = 1 also gives a half star.
        val halfStar = (bean.item.rating - ((bean.item.rating.toInt() / 2) * 2)) > 0
        for (i in 0 until fullStar) {
            val starView = ImageView(this)
            starView.setPadding(0, 0, 10, 0)
            starView.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_one))
            findViewById<LinearLayout>(R.id.img_stars).addView(starView)
        }
        if (halfStar) {
            val starView = ImageView(this)
            starView.setPadding(0, 0, 10, 0)
            starView.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_ban))
            findViewById<LinearLayout>(R.id.img_stars).addView(starView)
        }
        // Pads the row to five stars with empty ones. For 7.5 that is 3 full + 1 half + 1 empty.
        // This count assumes img_stars starts empty, since a second bind would append more stars.
        for (i in 0 until 5 - findViewById<LinearLayout>(R.id.img_stars).childCount) {
            val starView = ImageView(this)
            starView.setPadding(0, 0, 10, 0)
            starView.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_no))
            findViewById<LinearLayout>(R.id.img_stars).addView(starView)
        }
        findViewById<TextView>(R.id.tv_main_starring).text = bean.item.mainlandPubdate + "上映"
        findViewById<TextView>(R.id.tv_type).text = bean.item.genres.toString()
        findViewById<ExpandTextView>(R.id.tv_expandview).text = bean.item.summary.toString()
        // Passes 0 to setExpand after setting the summary text.
        findViewById<ExpandTextView>(R.id.tv_expandview).setExpand(0)
    }


}

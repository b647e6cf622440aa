/*
 * Loads and shows splash, interstitial express, feed express and reward video ads through a
 * TTAdNative loader, giving each request an AdSlot and one of the listener classes nested here.
 * Load callbacks take the first returned ad, attach an interaction listener, and then render or
 * show it. Render and show callbacks then bind dislike dialogs or download listeners. Callers
 * learn that a flow has ended only through the () -> Unit callbacks they pass in. Splash code
 * calls these on a missing code id, a load error, a timeout, a skip, a time-over or a view it
 * cannot attach. Reward code calls them on close.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.annotation.MainThread

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd

import kotlin.math.max

/**
 * 穿山甲广告的加载与展示
 */
object AdUtil {

    /**
     * Read-only accessor for TAG, used by the nested listener classes for their log lines.
     */
    val tag: String
        get() = TAG

    private var TAG = "ShowAdUtil"

    /**
     * 渲染穿山甲信息流广告
     */
    fun renderExpressAd(context: Context, ad: TTNativeExpressAd?, onCloseListener: () -> Unit) {
        // The listener is set before render(), so the render result reaches ExpressRenderListener,
        // which binds the dislike dialog. With a null ad, both calls are skipped and nothing
        // happens.
        ad?.setExpressInteractionListener(ExpressRenderListener(context, ad, onCloseListener))
        ad?.render()
    }

    /**
     * 开屏广告交互
     */
    private fun setSplashInteraction(ad: TTSplashAd, listener: () -> Unit) {
        ad.setSplashInteractionListener(SplashInteractionListener(listener, ad))
    }

    /**
     * 加载开屏广告
     */
    fun loadSplashAd(
        activity: Activity,
        codeId: String?,
        container: ViewGroup,
        ttAdNative: TTAdNative?,
        listener: () -> Unit,
    ) {
        // With no code id, no request is made and the listener runs at once, so the caller moves
        // on as if the splash had ended.
        if (codeId.isNullOrEmpty()) {
            listener.invoke()
            return
        }
        val adSlot = AdSlot.Builder().setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build()
        // The last argument is the load timeout in milliseconds, after which
        // SplashLoadListener.onTimeout calls the listener. If ttAdNative is null, no request is
        // made and the listener is never called.
        ttAdNative?.loadSplashAd(adSlot, SplashLoadListener(listener, container, activity), 5000)
    }

    /**
     * 加载穿山甲插屏广告
     */
    fun loadExpressAd(activity: Activity, ttAdNative: TTAdNative, codeId: String) {
        // Width in dp is the screen width minus 12 dp on each side. For example, a 1080 px screen
        // at density 3 gives 360 − 24 = 336 dp.
        val expressViewWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()) - 12 * 2

        // Height is two thirds of the width, so 336 dp wide asks for 224 dp high.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressViewWidth.toFloat(), 2 * expressViewWidth.toFloat() / 3)
            .setImageAcceptedSize(600, 400)
            .build()
        // NativeExpressLoadListener renders the first ad, and ExpressInteractionLogger shows it as
        // an interstitial once rendering succeeds.
        ttAdNative.loadInteractionExpressAd(adSlot, NativeExpressLoadListener(activity))
    }

    /**
     * 信息流广告交互的一些处理
     */
    private fun bindExpressInteraction(activity: Activity, ad: TTNativeExpressAd) {
        // This listener shows the ad over activity on render success, so it has to be set before
        // render() is called.
        ad.setExpressInteractionListener(ExpressInteractionLogger(ad, activity))
    }

    /**
     * 加载信息流广告
     */
    fun loadNativeExpressAd(
        context: Context,
        ttAdNative: TTAdNative,
        codeId: String,
        onLoadListener: (TTNativeExpressAd) -> Unit,
        onCloseListener: () -> Unit,
    ) {
        // The callback hands the first loaded ad to onLoadListener before rendering it, so the
        // caller holds the ad before any render callback arrives.
        ttAdNative.loadNativeExpressAd(
            AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(640f, 0f)
                .setAdCount(1)
                .build(),
            NativeExpressLoadCallback(onLoadListener, context, onCloseListener)
        )
    }

    /**
     * 绑定不喜欢原因弹窗，选择后回调关闭
     */
    private fun bindDislikeDialog(context: Context, ad: TTNativeExpressAd, onCloseListener: () -> Unit) {
        val words = ad.filterWords
        // A null list gives null != false, which is true, and an empty list gives true != false,
        // also true. Either way, no dialog is bound and dislike can never call onCloseListener.
        if (words?.isEmpty() != false) return
        val dislikeDialog = DislikeDialog(context, words)
        // Picking any word calls onCloseListener, and the chosen word is ignored.
        dislikeDialog.setCallback(DislikeCallbackImpl(onCloseListener))
        ad.setDislikeDialog(dislikeDialog)
    }

    /**
     * 绑定下载监听
     */
    private fun bindDownloadListener(ad: TTSplashAd) {
        // A new DownloadStatusListener is made for each splash ad, so its started flag belongs to
        // that ad alone.
        ad.setDownloadListener(DownloadStatusListener())
    }

    /**
     * 按包名选择代码位，加载并展示激励视频广告
     */
    fun loadRewardVideoAd(activity: Activity, onCloseListener: () -> Unit) {
        // The code id is chosen by the running app's package name. Two packages share the same id,
        // and an unknown package yields an empty id that is still sent in the request.
        val codeId = when (AppUtils.getAppPackageName()) {
            "com.lanranix.taijs" -> "REWARD_CODE_ID_4"
            "com.riju.rijb" -> "REWARD_CODE_ID_5"
            "com.bribetec.meijs" -> "REWARD_CODE_ID_2"
            "com.riju.rijw" -> "REWARD_CODE_ID_6"
            "com.lanranix.taijm" -> "REWARD_CODE_ID_3"
            "com.hanju.hjtvjs"->"REWARD_CODE_ID_1"
            "com.gtju.gjtjt"->"REWARD_CODE_ID_1"
            else -> ""
        }
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("金币")//奖励的名称
            .setRewardAmount(3)  //奖励的数量
            .setUserID("")//用户id
            .setMediaExtra("media_extra")//附加参数
            .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
            .build()
        // A new TTAdNative is created from AdSdkManager on each call, while the other loaders here
        // take one from the caller.
        val ttAdNative = AdSdkManager.getAdManager().createAdNative(activity)
        // RewardVideoListener shows the ad as soon as it loads and calls onCloseListener only when
        // the ad is closed. A load error never calls it.
        ttAdNative.loadRewardVideoAd(adSlot, RewardVideoListener(onCloseListener, activity))
    }

    /**
     * Interaction listener for interstitial express ads: it logs clicks, shows and render
     * failures, and shows the ad over activity when rendering succeeds.
     */
    class ExpressInteractionLogger(private val ad: TTNativeExpressAd, private val activity: Activity) :
        TTNativeExpressAd.ExpressAdInteractionListener {

        override fun onAdClicked(view: View, type: Int) {
            Log.d(tag, "广告被点击")
        }

        override fun onAdShow(view: View, type: Int) {
            Log.d(tag, "广告展示")
        }

        override fun onRenderFail(view: View, msg: String, code: Int) {
            Log.d(tag, "${msg} code:${code}")
        }

        /**
         * Showing waits for a successful render, so an ad whose render fails is never shown.
         */
        override fun onRenderSuccess(view: View, width: Float, height: Float) {
            Log.d(tag, "渲染成功")
            //展示广告
            ad.showInteractionExpressAd(activity)
        }
    }

    /**
     * Load callback for interstitials. An error is only logged, and an empty list returns without
     * showing anything.
     */
    class NativeExpressLoadListener(private val activity: Activity) : TTAdNative.NativeExpressAdListener {

        override fun onError(code: Int, message: String) {
            Log.d(tag, "code: $code  message: $message")
        }

        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
            if (ads.isEmpty()) return
            val ad = ads[0]
            // The listener must be bound before render(), because its onRenderSuccess is what
            // shows the ad.
            bindExpressInteraction(activity, ad)
            //渲染广告
            ad.render()
        }
    }


    /**
     * Adapts the dislike dialog's selection to a plain close callback.
     */
    class DislikeCallbackImpl(private val onCloseListener: () -> Unit) : DislikeDialog.FilterSelectListener {

        override fun onFilterSelected(word: FilterWord?) {
            onCloseListener.invoke()
        }
    }

    /**
     * Render listener for feed express ads. Unlike ExpressInteractionLogger, it never shows the ad
     * itself; it only binds the dislike dialog once the ad has rendered.
     */
    class ExpressRenderListener(
        private val context: Context,
        private val ad: TTNativeExpressAd,
        private val onCloseListener: () -> Unit,
    ) : TTNativeExpressAd.ExpressAdInteractionListener {

        override fun onAdClicked(view: View, type: Int) {
            Log.d(tag, "信息流广告广告被点击")
        }

        override fun onAdShow(view: View, type: Int) {
            Log.d(tag, "信息流广告广告展示")
        }

        override fun onRenderFail(view: View, msg: String, code: Int) {
            Log.d(tag, "信息流广告：$msg code:$code")
        }

        override fun onRenderSuccess(view: View, width: Float, height: Float) {
            Log.d(tag, "信息流广告渲染成功")
            //设置dislike监听
            bindDislikeDialog(context, ad, onCloseListener)
        }
    }

    /**
     * Download listener bound to splash ads. Only onDownloadActive does anything, setting
     * downloadStarted to true the first time it fires.
     */
    class DownloadStatusListener : TTAppDownloadListener {
        /**
         * 标记是否开始过下载，起到标记下载状态开始的切换作用
         */
        private var downloadStarted = false

        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            if (!downloadStarted) {
                downloadStarted = true
            }
        }

        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
        }

        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
        }

        override fun onInstalled(fileName: String, appName: String) {
        }

        override fun onIdle() {
        }
    }

    /**
     * Turns splash events into a call of listener on skip or time-over, and keeps the show time so
     * that short displays are padded.
     */
    class SplashInteractionListener(private val listener: () -> Unit, private val ad: TTSplashAd) :
        TTSplashAd.AdInteractionListener {

        /**
         * Set in onAdShow. If time-over arrives without a show, it stays 0, the delay comes out
         * negative, and the callback runs at once.
         */
        private var showTimeMillis: Long = 0

        override fun onAdClicked(view: View, type: Int) {
            Log.d(tag, "onAdClicked")
        }

        override fun onAdShow(view: View, type: Int) {
            Log.d(tag, "onAdShow")
            showTimeMillis = System.currentTimeMillis()
        }

        override fun onAdSkip() {
            Log.d(tag, "onAdSkip")
            // A skip ends the splash at once, with no padding to 4000 ms.
            listener.invoke()
        }

        override fun onAdTimeOver() {
            Log.d(tag, "onAdTimeOver")
            val timeOverMillis = System.currentTimeMillis()
            // 展示不足 4000 毫秒时，延迟到满 4000 毫秒后再回调
            val delayMillis = 4000 - (timeOverMillis - showTimeMillis)
            // For example, shown at 1000 and over at 3500 gives 4000 − 2500 = 1500 ms of delay,
            // while over at 6000 gives −1000, clamped to 0. If posting throws, the listener is
            // called immediately instead.
            try {
                ad.splashView.postDelayed(Runnable {
                    listener.invoke()
                }, max(delayMillis, 0L))
            } catch (e: Exception) {
                listener.invoke()
            }
        }
    }

    /**
     * Splash load callback. An error, a timeout or a view that cannot be attached calls listener
     * at once; after a successful attach, the call comes later from SplashInteractionListener.
     */
    class SplashLoadListener(private val listener: () -> Unit, private val container: ViewGroup, private val activity: Activity) :
        TTAdNative.SplashAdListener {
        @MainThread
        override fun onError(code: Int, message: String) {
            Log.d(tag, message)
            listener.invoke()
        }

        @MainThread
        override fun onSplashAdLoad(ad: TTSplashAd?) {
            Log.d(tag, "开屏广告请求成功")
            // A null ad returns here without calling listener, so the caller gets no signal.
            if (ad == null) return

            //获取SplashView
            val splashView: View = ad.getSplashView()
            // The view is attached only while the activity is not finishing; otherwise listener is
            // called. The interaction listener below is set in both cases.
            if (splashView != null && container != null && !activity.isFinishing()) {
                //把SplashView 添加到ViewGroup中
                container.removeAllViews()
                // Existing children are cleared first, so the splash view is the only child of
                // container.
                container.addView(splashView)
            } else {
                listener.invoke()
            }

            //设置SplashView的交互监听器
            setSplashInteraction(ad, listener)
            // 交互类型为 4 时绑定下载监听
            if (ad.getInteractionType() == 4) {
                // Only this interaction type gets a download listener, and it is bound after the
                // interaction listener.
                bindDownloadListener(ad)
            }
        }

        @MainThread
        override fun onTimeout() {
            // A load that runs past the timeout passed in loadSplashAd ends the splash flow the
            // same way as an error.
            listener.invoke()
        }
    }

    /**
     * Feed load callback. Errors are only logged, so neither onLoadListener nor onCloseListener
     * fires for a failed load.
     */
    class NativeExpressLoadCallback(
        private val onLoadListener: (TTNativeExpressAd) -> Unit,
        private val context: Context,
        private val onCloseListener: () -> Unit,
    ) : TTAdNative.NativeExpressAdListener {

        override fun onError(code: Int, message: String?) {
            Log.d(tag, "信息流广告加载错误：code = [$code], message = [$message]")
        }

        override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
            Log.d(tag, "信息流广告加载")
            if (list.isNullOrEmpty()) return
            val ad = list[0]
            // onLoadListener receives the ad before render, so the caller holds it even if
            // rendering later fails.
            onLoadListener(ad)
            renderExpressAd(context, ad, onCloseListener)
        }
    }

    /**
     * Reward video load callback that binds the interaction listener and then shows the ad
     * immediately. Only onAdClose reaches listener, so reward verification, skips and video errors
     * are not passed to the caller.
     */
    class RewardVideoListener(private val listener: () -> Unit, private val activity: Activity) : TTAdNative.RewardVideoAdListener {

        override fun onError(code: Int, message: String) {
            println("TellingActivity.onError")
            Log.d("---", "$code  message  $message")
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            println("TellingActivity.onRewardVideoAdLoad")
            // The listener is set before the show call, so onAdClose, the only event that calls
            // listener, cannot be missed.
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    println("TellingActivity.onAdShow")
                }

                override fun onAdVideoBarClick() {
                    println("TellingActivity.onAdVideoBarClick")
                }

                override fun onAdClose() {
                    println("TellingActivity.onAdClose")
                    listener.invoke()
                }

                override fun onVideoComplete() {
                    println("TellingActivity.onVideoComplete")
                }

                override fun onVideoError() {
                    println("TellingActivity.onVideoError")
                }

                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                    println("TellingActivity.onRewardVerify")
                }

                override fun onSkippedVideo() {
                    println("TellingActivity.onSkippedVideo")
                }
            })
            // The ad is shown right on load, over the activity captured when the request was made.
            ad.showRewardVideoAd(activity) //展示该视频广告
        }

        override fun onRewardVideoCached() {
            println("TellingActivity.onRewardVideoCached")
        }
    }
}

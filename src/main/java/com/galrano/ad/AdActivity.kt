/*
 * A launch screen that asks the server for the "ad" and "audit" switches, then either shows a
 * splash ad or goes straight on. Whatever the answer, it caches a switch object under
 * "switchTags", and the list screens read that key to decide on inline ads. Both paths end in
 * openIntentAndFinish. That method routes to the "intent" extra and closes this screen. On the ad
 * path, this happens when the splash ad's completion callback runs.
 */
package com.galrano.ad

import android.widget.FrameLayout
import app.ads.AdSdkManager
import app.ads.AdUtil
import app.base.BasePresenter
import app.base.Marker
import app.network.ApiClient
import app.rx.BaseObserver
import app.navigation.RouteNavigator
import app.rx.RxUtils
import app.util.CacheManager
import com.blankj.utilcode.util.GsonUtils
import cn.lorlano.http.bean.mine.SwitchBean
import cn.lorlano.library.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.TTAdNative
import io.reactivex.Observable

@Route(path = "/ad/AdActivity")
class AdActivity : BaseActivity<BasePresenter<*, *>, Marker>() {
    private var intentUrl: String? = null
    private var adId: String? = null

    private var adNative: TTAdNative? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ad
    }

    override fun initView() {
        intentUrl = intent.getStringExtra("intent")
        adId = intent.getStringExtra("id")

        // initAd hands over this instance, so it has to exist before the switch request can come
        // back.
        adNative = AdSdkManager.getAdManager().createAdNative(this@AdActivity)
    }

    override fun initListener() {
        ApiClient.getUserService().getAppSwitches(
            arrayListOf<String>().apply {
                add("ad")
                add("audit")
            }
        ).compose { upstream: Observable<SwitchBean> ->
            RxUtils.ioToMainLogged(
                upstream
            )
        }.subscribe(object :
            BaseObserver<SwitchBean>(disposables) {
            override fun onSuccess(t: SwitchBean?) {
                if (t != null) {
                    // Only the value 1 shows the splash ad. Any other value, such as 0, routes at
                    // once.
                    if (t.ad == 1) {
                        initAd()
                    } else {
                        openIntentAndFinish()
                    }
                    // The cache is written after the branch. The fragment parses it with GsonUtils
                    // into a SwitchBean.
                    CacheManager.getInstance().put("switchTags", GsonUtils.toJson(t))
                }
            }

            override fun onFail(message: String?) {
                // A request failure still leaves a default SwitchBean under the key. Later readers
                // then find an object to parse rather than nothing.
                CacheManager.getInstance().put("switchTags", GsonUtils.toJson(SwitchBean()))

                openIntentAndFinish()
            }
        })
    }

    /**
     * Without an "intent" extra, the screen just finishes.
     */
    private fun openIntentAndFinish() {
        intentUrl?.let {
            RouteNavigator.navigateTo(it)
        }
        finish()
    }

    private fun initAd() {
        // The trailing lambda is the only way out of the ad path. It runs the same
        // route-and-finish step as the no-ad path.
        AdUtil.loadSplashAd(this@AdActivity, adId, findViewById(R.id.container), adNative) {
            openIntentAndFinish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Empties the container that the splash ad was loaded into.
        findViewById<FrameLayout?>(R.id.container)?.removeAllViews()
    }
}

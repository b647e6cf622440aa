/*
 * Main screen hosting three routed fragments behind a bottom CommonTabLayout, plus banner and
 * interstitial ads. initView reads the saved ad switch, and initListener then builds fragments,
 * tabs and the banner in that order. Fragments, titles and icon ids go into four parallel lists
 * that initTabs pairs by index. The back key shows an interstitial once when ads are enabled;
 * after that, two presses within two seconds close the screen.
 */
package com.lanranix.taijs.ui

import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import cn.lorlano.http.bean.mine.SwitchBean
import cn.lorlano.library.base.BaseActivity
import cn.lorlano.library.base.BaseFragment
import app.ads.AdSdkManager
import app.ads.AdUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.sdk.openadsdk.TTAdNative
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import app.util.StatusBarUtils
import com.lanranix.taijs.R
import app.base.BasePresenter
import app.base.Marker
import app.media.ImageItem

@Route(path = "/taijushe/MainActivity")
class MainActivity : BaseActivity<BasePresenter<*, *>, Marker>() {

    /**
     * Index-aligned with titles and both icon lists; add order in initFragments becomes tab order.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()
    private val unselectIconIds: ArrayList<Int> = ArrayList()
    private val selectIconIds: ArrayList<Int> = ArrayList()
    /**
     * Nullable holders so initFragments adds each fragment only once if it runs again.
     */
    private var labelsFragment: BaseFragment<*, *>? = null
    private var shadowListFragment: BaseFragment<*, *>? = null
    private var mineFragment: BaseFragment<*, *>? = null
    /**
     * Starting at 0 makes the first exit-path press always exceed the two-second window.
     */
    private var lastBackPressTime: Long = 0
    private var adNative: TTAdNative? = null
    /**
     * Set once the interstitial is requested; after that the back key takes the exit path.
     */
    private var adShown = false
    private var adEnabled: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // Ads are enabled only when the saved switch's ad field equals 1.
        val switchBeanJson = SPUtils.getInstance().getString("switchTags")
        adEnabled = GsonUtils.fromJson(switchBeanJson, SwitchBean::class.java).ad == 1
    }

    override fun initListener() {
        // 设置沉浸式状态栏
        StatusBarUtils.setTransparent(window)
        StatusBarUtils.setLightMode(window)
        // 初始化Fragment和Tab
        initFragments()
        initTabs()
        // 如果广告开关开启，显示横幅广告
        showBannerAdIfEnabled()
    }

    /**
     * 初始化 Fragment
     */
    private fun initFragments() {
        // 初始化文章列表 Fragment
        if (labelsFragment == null) {
            // The routed object is cast to BaseFragment, and apply appends it and its tab data in
            // one step, keeping the lists aligned.
            labelsFragment = (ARouter.getInstance()
                .build("/filmreviews/LabelsFragment")
                .withString("adId", "YOUR_ARTICLE_AD_ID")
                .navigation() as BaseFragment<*, *>).apply {
                fragments.add(this)
                titles.add("文章")
                selectIconIds.add(R.mipmap.wz_selected)
                unselectIconIds.add(R.mipmap.wz_unselect)
            }
        }
        // 初始化影单列表 Fragment
        if (shadowListFragment == null) {
            shadowListFragment = (ARouter.getInstance()
                .build("/front/ShadowListFragment")
                .navigation() as BaseFragment<*, *>).apply {
                fragments.add(this)
                titles.add("影单")
                selectIconIds.add(R.mipmap.yd_selected)
                unselectIconIds.add(R.mipmap.yd_unselect)
            }
        }
        // 初始化我的 Fragment
        if (mineFragment == null) {
            mineFragment = (ARouter.getInstance()
                .build("/mine/MineFragment2")
                .navigation() as BaseFragment<*, *>).apply {
                fragments.add(this)
                titles.add("我的")
                selectIconIds.add(R.mipmap.wode_selected)
                unselectIconIds.add(R.mipmap.wode_unselect)
            }
        }
    }

    /**
     * 初始化底部 Tab
     */
    private fun initTabs() {
        val tabEntities = ArrayList<CustomTabEntity>()
        // Index 1, for example, pairs "影单" with yd_selected and yd_unselect.
        for (index in 0 until fragments.size) {
            tabEntities.add(
                ImageItem(titles[index], selectIconIds[index], unselectIconIds[index])
            )
        }
        // The tab layout switches the listed fragments inside the fl_change container.
        findViewById<CommonTabLayout>(R.id.tabLayout).setTabData(tabEntities, this, R.id.fl_change, fragments)
        findViewById<CommonTabLayout>(R.id.tabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Selecting a tab calls onVisible on its fragment; reselecting does nothing.
                val fragment = fragments[position]
                if (fragment is BaseFragment<*, *>) {
                    fragment.onVisible()
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * 显示横幅广告（如果开关开启）
     */
    private fun showBannerAdIfEnabled() {
        if (adEnabled  ) {
            showAd("YOUR_BANNER_AD_ID")
        }
    }

    /**
     * 显示插屏广告
     */
    fun showInterstitialAd() {
        showAd("YOUR_INTERSTITIAL_AD_ID")
        // Marked as shown right after the load is requested, whether or not an ad actually
        // appears.
        adShown = true
    }

    /**
     * 显示广告
     * @param codeId 广告位ID
     */
    fun showAd(codeId: String) {
        // 初始化广告管理器
        if (adNative == null) {
            // Created once and reused for both banner and interstitial loads.
            adNative = AdSdkManager.getAdManager().createAdNative(this)
        }
        // 加载广告
        adNative?.let { AdUtil.loadExpressAd(this, it, codeId) }
    }

    /**
     * 处理返回键逻辑,用插屏取代退出菜单
     */
    override  fun onBackPressed() {
        // With ads on: first press shows the interstitial, second shows the hint (elapsed time
        // since 0 exceeds 2000 ms), and a third within 2000 ms exits.
        if (adShown || !adEnabled) {
            // 如果广告已显示或广告开关关闭，处理退出逻辑
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showMessage("再按一次退出")
                lastBackPressTime = System.currentTimeMillis()
            } else {
                super.onBackPressed() // 退出应用
            }
        } else {
            // 否则显示插屏广告
            showInterstitialAd()
        }
    }


}

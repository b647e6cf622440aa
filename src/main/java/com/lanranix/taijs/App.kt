/*
 * Application entry point that runs base setup, sets the API client's app version string,
 * initialises Umeng analytics and then initialises the ad SDK.
 */
package com.lanranix.taijs

import com.blankj.utilcode.util.MetaDataUtils
import app.ads.AdSdkInitializer
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.base.App as BaseApplication
import app.network.ApiClient

class App : BaseApplication() {

    /**
     * 友盟初始化
     */
    fun initUmeng() {
        // The channel comes from the UMENG_CHANNEL manifest meta-data, so each build can report
        // its own channel.
        val channel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        //设置页面统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        //关闭LOG日志
        UMConfigure.setLogEnabled(false)
        //捕获APP异常
        MobclickAgent.setCatchUncaughtExceptions(true)
    }

    override fun onCreate() {
        super.onCreate()
        ApiClient.setAppVersion("ANDROIDTJS")
        initUmeng()
        AdSdkInitializer().initAdSdk(this, "YOUR_PANGLE_APP_ID")
    }

}

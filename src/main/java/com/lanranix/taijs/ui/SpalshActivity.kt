/*
 * Launch screen that goes full screen, then shows a disclaimer while the saved "showyhxy" flag is
 * true (default true), then asks for storage permission. One permission callback opens the ad
 * route with the main screen's route and an ad id and closes the splash; the other shows a toast
 * and closes it. The back key is ignored throughout.
 */
package com.lanranix.taijs.ui

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import cn.lorlano.library.base.BaseActivity
import cn.lorlano.library.utils.kotlinextensions.PermissionType
import cn.lorlano.mine.util.YhxyUtil
import com.lanranix.taijs.R
import app.base.BasePresenter
import app.base.Marker
import app.util.permission.requestPermissions
import app.navigation.RouteNavigator

class SpalshActivity : BaseActivity<BasePresenter<*, *>, Marker>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_spalsh
    }

    override fun initView() {
        // 设置全屏和异形屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        BarUtils.setStatusBarVisibility(this, false)
    }

    override fun initListener() {
        noop()
        checkPrivacyPolicy()
    }

    /**
     * 检查并处理隐私协议
     */
    private fun checkPrivacyPolicy() {
        if (SPUtils.getInstance().getBoolean("showyhxy", true)) {
            // The permission request runs only from the disclaimer callback, not right after the
            // dialog opens.
            YhxyUtil.instance.showDisclaimer(context) {
                requestStoragePermission()
            }
        } else {
            requestStoragePermission()
        }
    }

    /**
     * 请求存储权限
     */
    private fun requestStoragePermission() {
        // The first callback continues to the main flow; the second shows a toast and closes the
        // splash without navigating.
        requestPermissions(
            { jumpToMain() },
            {
                showToastRes(R.string.permission_granted)
                finish()
            },
            PermissionType.EXTERNAL_STORAGE
        )
    }

    /**
     * 跳转到主页面
     */
    private fun jumpToMain() {
        val bundle = Bundle().apply {
            // The main screen's route and an ad id travel in the bundle to the ad route instead of
            // opening MainActivity directly.
            putString("intent", "/taijushe/MainActivity")
            putString("id", "YOUR_SPLASH_AD_ID")
        }
        RouteNavigator.navigateToWithBundle("/ad/AdActivity", bundle)
        // Finishing removes the splash so back navigation cannot return to it.
        finish()
    }

    override fun onBackPressed() {
        // 禁用返回键
    }


    private fun noop() {
        // 不执行任何操作
    }


}

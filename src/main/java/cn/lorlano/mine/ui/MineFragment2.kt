/*
 * Shows the stored user's avatar and nickname and sends row taps to the profile, about and
 * feedback screens or to two in-app web pages. initView draws the header once, and initData
 * subscribes to the "changeUserInfo" event so the header is redrawn, with a debug log, each time
 * it fires. Nothing in this class assigns updateBean, so the about row passes whatever value it
 * holds.
 */
package cn.lorlano.mine.ui

import android.annotation.SuppressLint
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BasePresenter
import app.base.Marker
import app.dialog.FeedbackDialog
import app.navigation.RouteNavigator
import app.user.UserManager
import cn.lorlano.http.bean.mine.UpdateBean
import cn.lorlano.library.base.BaseFragment
import cn.lorlano.mine.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.functions.Consumer

@Route(path = "/mine/MineFragment2")
class MineFragment2 : BaseFragment<BasePresenter<*, *>, Marker>() {

    var updateBean: UpdateBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragmet_mine2
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // The payload is ignored; the event only logs under tag "----rx" and triggers a redraw.
        disposables.subscribe("changeUserInfo", Consumer<Any> {
            Log.d("----rx", "changeUserInfo")
            refreshUserInfo()
        })
    }

    override fun initView() {
        refreshUserInfo()
    }

    /**
     * Falls back to default_avatar and the "立即登录" prompt when no user is stored; otherwise Glide
     * shows default_avatar until the avatar loads.
     */
    private fun refreshUserInfo() {
        val user = UserManager.getInstance().user
        if (user != null) {
            Glide.with(context).load(user.avatar).placeholder(R.mipmap.default_avatar)
                .into(requireView().findViewById<RoundedImageView>(R.id.iv_user))
            requireView().findViewById<TextView>(R.id.tv_user).text = user.nickName
        } else {
            requireView().findViewById<RoundedImageView>(R.id.iv_user).setImageResource(R.mipmap.default_avatar)
            requireView().findViewById<TextView>(R.id.tv_user).text = "立即登录"
        }
    }

    override fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.layout_user).setOnClickListener {
            runIfLoggedIn {
                UserInfoActivity.start(context)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.layout_about).setOnClickListener {
            AboutActivity.start(context, updateBean)
        }
        requireView().findViewById<LinearLayout>(R.id.layout_contract).setOnClickListener {
            FeedbackDialog(context).show()
        }
        // The page opens only while the fragment is attached to an activity; its title and URL
        // come from the yssm string resources.
        requireView().findViewById<LinearLayout>(R.id.layout_ysxy).setOnClickListener {
            if (activity != null) RouteNavigator.openWebPage(getString(R.string.yssm_title),
                getString(R.string.yssm_url)
            )
        }
        // Same action with the yhxy resources, but without the activity check.
        requireView().findViewById<LinearLayout>(R.id.layout_yhxy).setOnClickListener {
            RouteNavigator.openWebPage(getString(R.string.yhxy_title), getString(R.string.yhxy_url))
        }
    }

    /**
     * Needs a non-null user and userId; otherwise navigation goes to /mine/LoginActivity and the
     * action is not run.
     */
    private fun runIfLoggedIn(action: () -> Unit) {
        val user = UserManager.getInstance().user
        if (user != null && user.userId != null) {
            action.invoke()
        } else RouteNavigator.navigateTo("/mine/LoginActivity")
    }
}

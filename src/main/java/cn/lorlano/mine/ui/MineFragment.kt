/*
 * Shows the stored user's avatar and nickname, the app cache size and an update badge, and sends
 * row taps to the profile, about, feedback and cache-clearing actions. initView fills the header
 * and cache size once. initData subscribes to "changeUserInfo" and "update" events so the header
 * is redrawn or the badge shown later. An "update" event also stores its UpdateBean, which the
 * about row passes to AboutActivity. Every view lookup goes through requireView(), so these
 * methods need the fragment's view to exist.
 */
package cn.lorlano.mine.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BasePresenter
import app.base.Marker
import app.ui.dialog.NoticeDialog
import app.util.CacheManager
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

@Route(path = "/mine/MineFragment")
class MineFragment : BaseFragment<BasePresenter<*, *>, Marker>() {

    /**
     * Null until an "update" event arrives; AboutActivity receives it as it stands, so it gets
     * null when no update was announced.
     */
    var updateBean: UpdateBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragmet_mine
    }

    override fun initView() {
        refreshUserInfo()
        refreshCacheSize()
    }

    private fun refreshCacheSize() {
        val size = CacheManager.getInstance().getCacheSize(context)
        // a size still given in bytes is shown as empty
        val cacheSizeText = if (size.contains("Byte")) "" else size
        requireView().findViewById<TextView>(R.id.tv_cache).text = cacheSizeText
    }

    fun showUpdateBadge() {
        requireView().findViewById<TextView>(R.id.iv_update).visibility = View.VISIBLE
    }

    /**
     * With a stored user, Glide loads the avatar into iv_user and shows default_avatar until it
     * loads; with none, the default image and the "立即登录" prompt are shown instead.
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

    @SuppressLint("CheckResult")
    override fun initData() {
        disposables.subscribe("changeUserInfo", Consumer<Any> {
            refreshUserInfo()
        })
        // The info is stored before the badge is shown, so the about row can forward it.
        disposables.subscribe("update", Consumer<UpdateBean> { update ->
            updateBean = update
            showUpdateBadge()
        })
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
        requireView().findViewById<LinearLayout>(R.id.layout_clear).setOnClickListener {
            showClearCacheDialog()
        }
    }

    private fun showClearCacheDialog() {
        NoticeDialog(context).apply {
            setMessage("清理所有缓存数据")
            setConfirmAction {
                // The fragment's context is named explicitly, because inside apply "this" is the
                // dialog.
                CacheManager.getInstance().clearCache(this@MineFragment.context)
                // The size is read again 500 ms later, posted on tv_cache, rather than straight
                // after clearCache returns.
                requireView().findViewById<TextView>(R.id.tv_cache).postDelayed({ refreshCacheSize() }, 500)
            }
        }.show()
    }

    /**
     * A user counts as logged in only when both the user and its userId are non-null; a stored
     * user with a null userId still goes to /mine/LoginActivity and the action is dropped.
     */
    private fun runIfLoggedIn(action: () -> Unit) {
        val user = UserManager.getInstance().user
        if (user != null && user.userId != null) {
            action.invoke()
        } else RouteNavigator.navigateTo("/mine/LoginActivity")
    }
}

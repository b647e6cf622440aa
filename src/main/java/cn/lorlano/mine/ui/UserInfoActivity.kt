/*
 * Shows the signed-in user's avatar and nickname and lets them change either, sign out, or delete
 * the account. Click listeners set in loadData open the image picker, a nickname input dialog, or
 * the delete-account dialog. Each server result passes through a mapper that updates the cached
 * user in UserManager and posts "changeUserInfo" on RxBus. The subscription made in initView hears
 * that event and redraws the views from the cache. Changing the avatar takes two requests: the
 * picked file is uploaded first, then the returned URL is sent in a JSON body.
 */
package cn.lorlano.mine.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.base.BasePresenter
import app.base.Marker
import app.rx.RxBus
import app.rx.RxUtils
import app.util.GlideImageLoader
import app.network.ApiClient
import app.network.ApiErrorHandler
import app.user.UserManager
import com.blankj.utilcode.util.GsonUtils
import cn.lorlano.http.bean.BaseMsgBean
import cn.lorlano.http.bean.mine.UploadImageBean
import cn.lorlano.http.util.UploadImagePresenter
import cn.lorlano.library.base.BaseActivity
import cn.lorlano.mine.R
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.PictureFileUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

class UserInfoActivity : BaseActivity<BasePresenter<*, *>, Marker>() {
    /**
     * Built once by buildDeleteAccountDialog and reused on every click. It stays null until
     * initListener runs, so the ?. calls do nothing before then.
     */
    var dialog: MaterialDialog? =null
    companion object Launcher {
        /**
         * No extras are passed, because the screen reads everything it shows from UserManager.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, UserInfoActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun initView() {
        // Subscribed under the "changeUserInfo" tag. The avatar and nickname mappers post it, and
        // so do onUserInfoChanged and deleteAccount, so every cache change redraws the avatar and
        // nickname.
        disposables.subscribe("changeUserInfo", Consumer<Any> {
            refreshUserInfo()
        })
    }

    /**
     * Draws the first state of the views and builds the delete dialog here. The dialog text
     * captures the phone number held when the screen opens.
     */
    override fun initListener() {
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.userinfo_title))
        refreshUserInfo()
        buildDeleteAccountDialog()
    }

    fun buildDeleteAccountDialog() {
        val builder = MaterialDialog.Builder(this)
        builder.customView(R.layout.dialog_costom_logouy, false)
        builder.backgroundColor(this.resources.getColor(R.color.transparent))
        builder.cancelable(false)
        dialog = builder.build()
        // customView cannot be null here, because the builder was given a layout two lines above.
        val dialogView = dialog!!.customView!!
        val tvContent = dialogView.findViewById<TextView>(R.id.tv_content)
        val tvCancel= dialogView.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tv_confirm)
        val userInfo  = UserManager.getInstance().user
        val content = "账号(" + userInfo.phone + ")注销后您的个人信息和相关数据将会被删除且无法恢复，是否继续注销该账号?"
        val spannable= SpannableString(content)
        val phoneSpan = TextAppearanceSpan(this,R.style.style_blue) //通过样式文件设置文字样式
        // "账号(" is three characters, so index 3 is the first character of the phone number. For an
        // 11-character phone the number ends at index 13, and the exclusive end 14 covers exactly
        // the number. Other lengths shift the span.
        spannable.setSpan(phoneSpan, 3, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)  //3 和 14 是蓝色部分的开始和结束位置.
        tvContent.text =spannable
        tvCancel.setOnClickListener {
            dialog?.dismiss()
        }
        // Confirming dismisses the dialog and goes straight to the server call. There is no second
        // prompt.
        tvConfirm.setOnClickListener {
            dialog?.dismiss()
            deleteAccount()
        }

    }

    private fun showNickDialog() {
        val builder = MaterialDialog.Builder(this)
                .title(getString(R.string.userinfo_name_title))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(2, 10)
                .negativeText(getString(R.string.cancel))
                .contentColor(ContextCompat.getColor(this, R.color.text3))
                .positiveText(getString(R.string.confirm))
                .input(getString(R.string.userinfo_name), "", object : MaterialDialog.InputCallback {
                    override fun onInput(dialog: MaterialDialog, input: CharSequence) {
                        changeNick(input.toString())
                    }
                })
        builder.show()
    }
    // 退出登录并清除本地账户缓存
    private fun logout() {
        // Makes no network call. A local bean carrying a fixed success message is wrapped, and
        // UserClearMapper clears the user upstream of compose, so it runs under whatever
        // scheduling ioToMainLogged sets up.
        Observable.just(BaseMsgBean().apply { this.message = "退出成功" })
                .map(UserClearMapper)
                .compose<BaseMsgBean>(RxUtils::ioToMainLogged)
                .subscribe(object : ApiErrorHandler<BaseMsgBean>(context, disposables, true) {
                    override fun onSuccess(bean: BaseMsgBean) {
                        onUserInfoChanged(bean)
                    }

                    override fun onFail(message: String) {
                        showError(message)
                    }
                })
    }
    // 注销账号 调接口
    private fun deleteAccount(){
        // On a non-null success it shows the server message, finishes this screen, clears the
        // user, notifies listeners, and opens the main route with clear=true. A null bean does
        // nothing.
        ApiClient.getUserService().deleteAccount().compose<BaseMsgBean>(RxUtils::ioToMainLogged)
            .subscribe(object : ApiErrorHandler<BaseMsgBean>(disposables) {
                override fun onSuccess(bean: BaseMsgBean?) {
                    if(bean != null){
                        showMessage(bean.message)
                        finish()
                        UserManager.getInstance().logout()
                        RxBus.getInstance().post("changeUserInfo")
                        ARouter.getInstance().build("/gjtjt/MainActivity").withBoolean("clear",true).navigation()
                    }
                }
                override fun onFail(message: String) {
                    // Shows a fixed retry text and does not use the server's message.
                    showMessage("注销失败，请点击重试")
                }

            })

    }

    private fun pickAvatar() {
        // RxPermissions emits a single combined result, which is true only when both storage
        // permissions are granted. The gallery allows one image with a square, circle-dimmed crop,
        // and its result comes back through onActivityResult under CHOOSE_REQUEST.
        RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(granted: Boolean) {
                        if (granted) {
                            PictureSelector.create(this@UserInfoActivity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideImageLoader.getInstance())
                                    .maxSelectNum(1)
                                    .enableCrop(true)
                                    .withAspectRatio(1, 1)
                                    .circleDimmedLayer(true)
                                    .rotateEnabled(false)
                                    .scaleEnabled(true)
                                    .forResult(PictureConfig.CHOOSE_REQUEST)
                        } else {
                            showToastRes(R.string.err_nopermission)
                        }
                    }

                    // Errors from the permission request are ignored, so the user sees no feedback
                    // in that case.
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    override fun loadData() {
        // The avatar row, the nickname row, the logout text and the logout row each get one action
        // here. The logout row shows the delete-account dialog, while the logout text signs out.
        findViewById<LinearLayout>(R.id.layout_avatar).setOnClickListener {
            pickAvatar()
        }
        findViewById<LinearLayout>(R.id.layout_nick).setOnClickListener {
            showNickDialog()
        }
        findViewById<TextView>(R.id.logout).setOnClickListener {
            logout()
        }
        findViewById<LinearLayout>(R.id.layout_logout).setOnClickListener {
            dialog?.show()
        }
    }

    private fun refreshUserInfo() {
        val userInfo = UserManager.getInstance().user
        // With no cached user, the views keep whatever they already show.
        if (userInfo != null) {
            Glide.with(context).load(userInfo.avatar).placeholder(R.mipmap.default_avatar).into(findViewById<RoundedImageView>(R.id.iv_avatar)!!)
            findViewById<TextView>(R.id.tv_nick)!!.text = userInfo.nickName
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.size > 0) {
                        val localMedia = selectList[0]
                        var path: String?
                        if (localMedia.isCut) {
                            path = localMedia.cutPath
                        } else {
                            path = localMedia.path
                        }
                        if (localMedia.isCompressed) {
                            path = localMedia.compressPath
                        }
                        // Throws if the chosen path is null.
                        uploadAvatar(path!!)
                    }
                }
                else -> {
                }
            }
        }
    }

    fun uploadAvatar(path: String) {
        // The file is uploaded under the "avatar" key. Only the first returned URL is used, and an
        // empty or null list leaves the avatar unchanged.
        UploadImagePresenter.getInstance().uploadImage("avatar", path, object : ApiErrorHandler<List<UploadImageBean>>(context, disposables, true) {
            override fun onSuccess(list: List<UploadImageBean>?) {
                if (list != null && list.size > 0) {
                    val imageUrl = list[0].imageUrl
                    changeAvatar(imageUrl)
                }
            }

            override fun onFail(message: String) {
                showError(message)
            }
        })
    }

    /**
     * Clears the cached user and then blocks the thread it runs on for 300 ms, which delays the
     * success callback. The bean passes through unchanged.
     */
    object UserClearMapper: Function<BaseMsgBean, BaseMsgBean> {
        override fun apply(t: BaseMsgBean): BaseMsgBean {
            UserManager.getInstance().logout()
            Thread.sleep(300)
            return t
        }
    }

    /**
     * Runs only when the server emits a response, so the cache is updated only after the request
     * succeeds. The event it posts makes refreshUserInfo reload the new avatar.
     */
    class AvatarUpdateMapper(val avatar: String) : Function<BaseMsgBean, BaseMsgBean> {
        override fun apply(t: BaseMsgBean): BaseMsgBean {
            UserManager.getInstance().updateAvatar(avatar)
            RxBus.getInstance().post("changeUserInfo")
            return t
        }
    }

    /**
     * Works the same way as AvatarUpdateMapper, but for the nickname shown in tv_nick.
     */
    class NickUpdateMapper(val nickName: String): Function<BaseMsgBean, BaseMsgBean> {
        override fun apply(t: BaseMsgBean): BaseMsgBean {
            UserManager.getInstance().updateNickName(nickName)
            RxBus.getInstance().post("changeUserInfo")
            return t
        }
    }

    private fun changeAvatar(avatar: String) {
        // Sent as the JSON object {"avatar": url}, where url is the address returned by the
        // upload.
        val params = HashMap<String, String>().apply {
            put("avatar", avatar)
        }
        val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(params))
        ApiClient.getUserService().updateAvatar(body)
                .map(AvatarUpdateMapper(avatar))
                .compose<BaseMsgBean>(RxUtils::ioToMainLogged)
                .subscribe(object : ApiErrorHandler<BaseMsgBean>(context, disposables, true) {
                    override fun onSuccess(bean: BaseMsgBean) {
                        onAvatarChanged(bean)
                    }

                    override fun onFail(message: String) {
                        showError(message)
                    }
                })
    }

    private fun changeNick(nick: String) {
        // Sent as {"nickName": nick}, with the text exactly as typed in the dialog.
        val params = HashMap<String, String>().apply {
            put("nickName", nick)
        }
        val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(params))
        ApiClient.getUserService().updateNickName(body)
                .map(NickUpdateMapper(nick))
                .compose<BaseMsgBean>(RxUtils::ioToMainLogged)
                .subscribe(object : ApiErrorHandler<BaseMsgBean>(context, disposables, true) {
                    override fun onSuccess(bean: BaseMsgBean) {
                        onNickChanged(bean)
                    }

                    override fun onFail(message: String) {
                        showError(message)
                    }
                })
    }

    /**
     * Only delegates to the base class, so the shown behaviour stays the same.
     */
    override fun showError(message: String) {
        super.showError(message)
    }

    fun onAvatarChanged(msgBean: BaseMsgBean) {
        showMessage(msgBean.message)
        // Removes the image files the picker cached, such as crops and compressed copies, once the
        // new avatar is saved.
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage())
    }

    fun onNickChanged(msgBean: BaseMsgBean) {
        showMessage(msgBean.message)
    }

    /**
     * Runs after logout has cleared the user. It notifies listeners, shows the message, then
     * leaves the screen through onBackPressed.
     */
    fun onUserInfoChanged(bean: BaseMsgBean){
        RxBus.getInstance().post("changeUserInfo")
        showMessage(bean.message)
        onBackPressed()
    }

}

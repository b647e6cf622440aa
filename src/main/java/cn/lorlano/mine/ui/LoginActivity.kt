/*
 * Runs a login screen where the user signs in with a phone number and an SMS code. Text watchers
 * and the agreement checkbox keep the phoneValid and codeValid flags current and enable or disable
 * the two buttons from them. The code button checks the number and requests a code; the reply
 * supplies a requestId and a wait time, which starts a countdown that locks the code button. The
 * login button sends phone, requestId and code, then onLogin fetches the profile, announces the
 * change on RxBus and closes with RESULT_OK. A code must be requested first, because login refuses
 * to run without a requestId.
 */
package cn.lorlano.mine.ui

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import app.base.BasePresenter
import app.base.Marker
import app.rx.RxBus
import app.rx.RxUtils
import app.util.StatusBarUtils
import app.common.library.widget.SimpleTextWatcher
import app.network.ApiClient
import app.network.ApiErrorHandler
import app.navigation.RouteNavigator
import app.user.UserManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RegexUtils

import cn.lorlano.http.bean.mine.SmsCodeBean
import cn.lorlano.http.bean.mine.UserBean
import cn.lorlano.library.base.BaseActivity
import cn.lorlano.mine.R

import com.alibaba.android.arouter.facade.annotation.Route

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

@Route(path = "/mine/LoginActivity")
class LoginActivity : BaseActivity<BasePresenter<*, *>, Marker>() {
    /**
     * True only while the phone field holds exactly 11 characters; all three login-button checks
     * read it.
     */
    private var phoneValid = false
    private var codeValid = false
    /**
     * True while the countdown shows a nonzero value, so typing in the phone field cannot
     * re-enable the code button mid-countdown.
     */
    private var counting = false
    /**
     * Set only after the number passes the regex; login reads the field again instead of this
     * value.
     */
    private var phone: String? = null
    /**
     * Comes from the SMS-code reply and is not cleared afterwards, so later logins reuse the last
     * one received.
     */
    private var requestId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        StatusBarUtils.setCutoutMode(this)
        BarUtils.setStatusBarColor(this, 0)
        val phoneEdit = findViewById<EditText>(R.id.et_phone)
        phoneEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Only the length is checked here. Exactly 11 characters enables the code button
                // (not while a countdown runs), and the click re-checks the trimmed text.
                phoneValid = s.length == 11
                findViewById<View>(R.id.bt_code).isEnabled = phoneValid && !counting
                val button = findViewById<TextView>(R.id.bt_login)
                // Login needs the agreement checked, a valid phone and a complete code
                button.isEnabled = findViewById<CheckBox>(R.id.cb).isChecked && phoneValid && codeValid
            }
        })
        val codeEdit = findViewById<EditText>(R.id.et_code)
        codeEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The code counts as complete only at exactly 4 characters; a fifth character
                // disables login again.
                codeValid = s.length == 4
                val button = findViewById<TextView>(R.id.bt_login)
                button.isEnabled = findViewById<CheckBox>(R.id.cb).isChecked && phoneValid && codeValid
            }
        })
        val checkBox = findViewById<CheckBox>(R.id.cb)
        checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val button = findViewById<TextView>(R.id.bt_login)
                // Uses the new checked state passed in rather than reading the checkbox again.
                button.isEnabled = isChecked && phoneValid && codeValid
            }
        })
    }

    override fun initData() {
        val closeView = findViewById<ImageView>(R.id.close)
        closeView.setOnClickListener { onBackPressed() }
        val codeButton = findViewById<TextView>(R.id.bt_code)
        codeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val phoneNumber = findViewById<EditText>(R.id.et_phone).getText().toString().trim()
                // The length-only check in the watcher is not enough, so the trimmed number is
                // checked against the mobile pattern before any request is made.
                if (!RegexUtils.isMobileExact(phoneNumber)) {
                    showToastRes(R.string.login_phone_error)
                    return
                }
                phone = phoneNumber
                getSmsCode(phone!!)
                // Focus moves to the code field as soon as the request is sent, without waiting
                // for the reply.
                findViewById<EditText>(R.id.et_code).requestFocus()
            }
        })
        val loginButton = findViewById<TextView>(R.id.bt_login)
        loginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val smsCode = findViewById<EditText>(R.id.et_code).getText().toString().trim()
                val phoneNumber = findViewById<EditText>(R.id.et_phone).getText().toString().trim()
                // Both fields are read again and trimmed at click time; the enable flags counted
                // untrimmed lengths.
                login(phoneNumber, smsCode)
            }
        })
        val agreement = findViewById<TextView>(R.id.yhxy)
        agreement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val title = getString(R.string.yhxy_title)
                val url = getString(R.string.yhxy_url)
                RouteNavigator.openWebPage(title, url)
            }
        })
    }

    override fun initListener() {
        // Both buttons are disabled here; only the watchers, the checkbox listener and the
        // countdown enable them again.
        findViewById<TextView>(R.id.bt_code).isEnabled = false
        findViewById<TextView>(R.id.bt_login).isEnabled = false
        // Fills the app name into the agreement notice's format string.
        findViewById<TextView>(R.id.yhxy).text = java.lang.String.format(getString(R.string.login_notice2), getString(R.string.app_name))
    }

    override fun onResume() {
        super.onResume()
        // Hides the status bar again on every resume.
        BarUtils.setStatusBarVisibility(this, false)
    }

    fun showErrorToast(message: String) {
        showToast(message)
    }

    fun onLogin() {
        // Runs after a successful login and fetches the current user's profile.
        ApiClient.getUserService()
                .getUser()
                .compose<UserBean>(RxUtils::ioToMainLogged)
                .map { userBean ->
                    if (!TextUtils.isEmpty(userBean.userId))
                        // A profile without a userId is not stored, yet onSuccess still runs and
                        // closes the screen.
                        UserManager.getInstance().setUser(userBean)
                    userBean
                }
                .subscribe(object : ApiErrorHandler<UserBean>(disposables) {
                    override fun onSuccess(user: UserBean) {
                        // Listeners for "changeUserInfo" learn that the user changed; the OK
                        // result is set before closing so the caller receives it.
                        RxBus.getInstance().post("changeUserInfo")
                        setResult(Activity.RESULT_OK)
                        onBackPressed()
                    }

                    override fun onFail(message: String) {
                        showErrorToast(message)
                    }
                })
    }

    private fun login(phoneNumber: String, smsCode: String) {
        val requestId = requestId
        // Without a requestId from an earlier code request, the server call is skipped and the
        // user is told to get a code.
        if (requestId.isNullOrEmpty()) {
            showToast(getString(R.string.login_get_code))
            return
        }
        val map = HashMap<String, String>()
        map["phone"] = phoneNumber
        map["requestId"] = requestId
        map["smsCode"] = smsCode
        // Sends a JSON object with the keys phone, requestId and smsCode.
        val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(map))
        ApiClient.getUserService()
                .login(body)
                .map { userBean ->
                    if (!TextUtils.isEmpty(userBean.userId))
                        // The login reply is stored as the user when it carries a userId, before
                        // onLogin fetches the full profile.
                        UserManager.getInstance().setUser(userBean)
                    userBean
                }
                .compose<UserBean>(RxUtils::ioToMainLogged)
                .subscribe(object : ApiErrorHandler<UserBean?>(context, disposables, true, context.getString(R.string.login_loading)) {
                    override fun onSuccess(user: UserBean?) {
                        if (user != null) {
                            // A null reply counts as a failed login and shows the generic error
                            // instead.
                            onLogin()
                        } else {
                            showErrorToast(context.getString(R.string.login_error))
                        }
                    }

                    override fun onFail(message: String) {
                        showErrorToast(message)
                    }
                })
    }

    fun updateCountdown(secondsLeft: Long) {
        // Zero ends the countdown. For example, a start of 3 calls this with 3, 2, 1 and 0; the
        // last call re-enables the button and restores the get-code text.
        counting = secondsLeft != 0L
        if (secondsLeft == 0L) {
            val textView = findViewById<TextView>(R.id.bt_code)
            textView.isEnabled = true
            textView.text = getString(R.string.login_get_code)
        } else {
            val textView = findViewById<TextView>(R.id.bt_code)
            textView.isEnabled = false
            // Nonzero values keep the button disabled and put the remaining seconds into the
            // re-get text.
            textView.text = java.lang.String.format(getString(R.string.login_reget_code), secondsLeft)
        }
    }

    fun startCountdown(seconds: Long) {
        // Emits the remaining seconds once per second, down to zero
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(object : Function<Long, Long> {
                    override fun apply(tick: Long): Long {
                        return seconds - tick
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Adding the subscription to the shared disposables lets the timer be
                        // cancelled together with this screen's other requests.
                        disposables.add(d)
                    }

                    override fun onNext(secondsLeft: Long) {
                        updateCountdown(secondsLeft)
                    }

                    // Timer errors are ignored and leave the button in its current state.
                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
    }

    private fun getSmsCode(phone: String) {
        val map = HashMap<String, String>()
        map["phone"] = phone
        val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(map))
        ApiClient.getUserService()
                .requestSmsCode(body)
                .compose<SmsCodeBean>(RxUtils::ioToMainLogged)
                .subscribe(object : ApiErrorHandler<SmsCodeBean?>(disposables) {
                    override fun onSuccess(smsCode: SmsCodeBean?) {
                        if (smsCode != null) {
                            // The wait comes back in milliseconds, so 60000 starts a 60-second
                            // countdown.
                            startCountdown((smsCode.remainingMsec / 1000).toLong())
                            requestId = smsCode.requestId
                            // Shows the server's message from the reply to the user.
                            showMessage(smsCode.message)
                        }
                    }

                    override fun onFail(message: String) {
                        // A failed code request starts no countdown, so the code button stays
                        // enabled for another try.
                        showErrorToast(message)
                    }
                })
    }
}

/*
 * Shows a contact panel that slides in at the bottom of the screen and can be cancelled. The
 * constructor runs initView, which inflates the layout, fills the QQ and e-mail views from string
 * resources behind fixed labels, and then sets the window's animation, gravity and width.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import cn.lorlano.mine.R
import app.screen.ScreenUtil

class FeedbackDialog(private val context: Context, themeResId: Int = R.style.CustomProgressDialog) :
    Dialog(context, themeResId) {
    init {
        initView()
    }
    fun initView() {
        // Inflate with the dialog's themed context
        val view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_contract, null)
        setContentView(view)
        val qq = view.findViewById<TextView>(R.id.qq)
        val email = view.findViewById<TextView>(R.id.email)
        // Here context is the constructor's own parameter, while getContext() elsewhere returns
        // the dialog's themed context.
        qq.text = "QQ："+context.getString(R.string.feedback_qq)
        email.text = "E-mail："+context.getString(R.string.feedback_email)

        window!!.setWindowAnimations(R.style.bottom_enter_anim)
        val attrs = window!!.attributes
        attrs.gravity = Gravity.BOTTOM
        // Width comes from the first element of ScreenUtil.getScreenSize, so the bottom-anchored
        // panel spans that full size.
        attrs.width = ScreenUtil.getScreenSize(getContext())[0]
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }
}

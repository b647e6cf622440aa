/*
 * Shows a notice dialog anchored to the bottom, with a message and cancel and confirm buttons. The
 * init block inflates the layout and binds the three views during construction, so the setters can
 * be chained right away. Cancel only dismisses, and confirm dismisses before it runs the caller's
 * listener.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import cn.lorlano.library.R
import app.screen.ScreenUtil

class NoticeDialog(context: Context, themeResId: Int = R.style.CustomProgressDialog) : Dialog(context, themeResId) {

    var messageView: TextView? = null
    var cancelButton: TextView? = null
    var confirmButton: TextView? = null

    private fun initView() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_notice, null))
        val window = window!!
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = ScreenUtil.getScreenSize(context)[0]

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        messageView = findViewById(R.id.tv_msg)
        cancelButton = findViewById(R.id.cancel_action)
        confirmButton = findViewById(R.id.confirm_action)
        cancelButton?.setOnClickListener { dismiss() }
    }

    fun setMessage(message: CharSequence): NoticeDialog {
        messageView!!.text = message
        return this
    }

    fun setConfirmAction(confirm: String = "确认", confirmListener: () -> Unit): NoticeDialog {
        confirmButton?.text = confirm
        confirmButton?.setOnClickListener {
            dismiss()
            confirmListener()
        }
        return this
    }

    /**
     * Runs after the property initializers above, so their null values cannot overwrite the views
     * that initView finds.
     */
    init {
        initView()
    }
}

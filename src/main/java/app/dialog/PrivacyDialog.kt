/*
 * Shows a centred consent dialog whose message embeds two linked agreement titles. Agree calls the
 * listener registered through setListener and then dismisses. Refuse ends the whole process. The
 * listener is read only when agree is tapped, so setListener can be chained after construction
 * even though initView runs in init.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import cn.lorlano.mine.R
import cn.lorlano.mine.util.YhxyUtil

class PrivacyDialog(context: Context, themeResID: Int =R.style.CustomProgressDialog) :Dialog(context, themeResID) {
    /**
     * Stays null until setListener is called, in which case agree only dismisses.
     */
    private var listener: (() -> Unit)? = null
    init {
        initView()
    }
    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_ysxy, null)
        setContentView(view)
        val attrs = window!!.attributes
        attrs.gravity = Gravity.CENTER
        // Width is the screen width scaled by 327/375, for example 750 gives 750 * 327 / 375 = 654.
        attrs.width = (ScreenUtils.getScreenWidth() * 327f / 375).toInt()
        // Neither back nor outside taps close the dialog, so the two buttons are the only way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setAgreementText(view.findViewById(R.id.tv_msg))
        view.findViewById<TextView>(R.id.tv_refuse).setOnClickListener(ExitClickListener)
        view.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            listener?.invoke()
            dismiss()
        }
    }
    /**
     * Returns this for chaining, as in PrivacyDialog(ctx).setListener { ... }.show().
     */
    fun setListener(listener: () -> Unit): PrivacyDialog {
        this.listener = listener
        return this
    }
    fun setAgreementText(textView: TextView) {
        val yhxyTitle = "《" + context.getString(R.string.yhxy_title) + "》"
        val yssmTitle = "《" + context.getString(R.string.yssm_title) + "》"
        // The two bracketed titles are passed in the same order as the two URLs, matching the two
        // %s placeholders by position.
        textView.text = YhxyUtil.instance.createLinkText(
            context, "我们深知个人信息对您的重要性，并会尽全力保护您的个人信息安全可靠, 请在使用我们的产品（或服务）前，仔细阅读并了解本%s和%s。\n" +
                    "1. 我们收集和使用您的个人信息以便于为您提供用户注册、个性化推荐、发送推荐信息等服务。\n" +
                    "2. 我们会基于您的授权来为您提供更好的服务，这些服务包括存储空间（系统缓存减少重复加载）、设备信息（保障账户安全将会获取设备标识符），您有权拒绝或取消这些授权。\n" +
                    "3. 我们会采取业界先进的安全措施保护您的个人信息安全。\n" +
                    "4. 我们不会向其他任何公司、组织和个人共享、转让、公开披露您的个人信息。\n" +
                    "5. 我们保障您对自己的个人信息以下权益：访问您的个人信息、更正您的个人信息、删除您的个人信息。",
            arrayOf(yhxyTitle, yssmTitle), arrayOf(context.getString(R.string.yhxy_url), context.getString(R.string.yssm_url))
        )
        // Without LinkMovementMethod, clickable spans in the text would not respond to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
    object ExitClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            // Terminates the process with status 0 rather than just closing the dialog.
            System.exit(0)
        }
    }
}

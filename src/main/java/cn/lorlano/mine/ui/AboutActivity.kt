/*
 * Shows the app version and a line of three agreement links. When it is started with update info,
 * it also shows an update notice whose row opens the updater. start serializes the optional
 * UpdateBean to JSON under the "update" extra, and initView parses it back. initVersion, called
 * from initListener, sees the update only if initView ran first.
 */
package cn.lorlano.mine.ui

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base.BasePresenter
import app.base.Marker
import cn.lorlano.http.bean.mine.UpdateBean
import cn.lorlano.library.base.BaseActivity
import cn.lorlano.mine.R
import cn.lorlano.mine.util.YhxyUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils

class AboutActivity : BaseActivity<BasePresenter<*, *>, Marker>() {
    var updateInfo: UpdateBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initView() {
        // Without the extra, updateInfo stays null, so the update icon, new-version text and click
        // listener are never set.
        if (intent.hasExtra("update")) {
            updateInfo = GsonUtils.fromJson(intent.getStringExtra("update"), UpdateBean::class.java)
        }
    }

    override fun initListener() {
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), "")
        initVersion()
        initAgreement()
    }

    fun initAgreement() {
        // The format has three %s slots, filled in order from the titles array; the urls array is
        // given in the same order.
        val linkString = YhxyUtil.instance.createLinkText(context, "%s、%s和%s",
                arrayOf(getString(R.string.nrsm_title), getString(R.string.yhxy_title), getString(R.string.yssm_title)),
                arrayOf(getString(R.string.nrsm_url), getString(R.string.yhxy_url), getString(R.string.yssm_url)))
        // LinkMovementMethod is needed for the clickable spans in the text to respond to taps.
        findViewById<TextView>(R.id.tv_yhxy)?.movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_yhxy)?.text = linkString
    }

    fun initVersion() {
        // The version name is appended directly after the label resource, with no separator added.
        findViewById<TextView>(R.id.tv_version).text = getString(R.string.version_name) + AppUtils.getAppVersionName()
        updateInfo?.let {
            findViewById<TextView>(R.id.iv_update).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_new_version).text = "发现新版本 ${it.versionName}"
            findViewById<LinearLayout>(R.id.layout_check).setOnClickListener(UpdateClickListener(it, this))
        }
    }

    companion object {
        fun start(context: Context, bean: UpdateBean?) {
            val intent = Intent(context, AboutActivity::class.java)
            bean?.let {
                intent.putExtra("update", GsonUtils.toJson(it))
            }
            context.startActivity(intent)
        }
    }
}

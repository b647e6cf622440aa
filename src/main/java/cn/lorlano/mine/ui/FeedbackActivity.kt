/*
 * A screen that only inflates the feedback layout and titles its toolbar, with no view setup,
 * presenter work or start helper.
 */
package cn.lorlano.mine.ui

import androidx.appcompat.widget.Toolbar
import app.base.BasePresenter
import app.base.Marker
import cn.lorlano.library.base.BaseActivity
import cn.lorlano.mine.R

class FeedbackActivity : BaseActivity<BasePresenter<*, *>, Marker>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
    }

    override fun initListener() {
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.feedback_title))
    }


    companion object {
    }
}

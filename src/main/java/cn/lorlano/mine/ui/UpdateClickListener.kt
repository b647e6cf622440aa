/*
 * Click handler that passes the stored update info and the about screen's context to
 * UpdateNavigator.
 */
package cn.lorlano.mine.ui

import android.view.View
import com.app.update.UpdateNavigator
import cn.lorlano.http.bean.mine.UpdateBean

class UpdateClickListener(val bean: UpdateBean, val activity: AboutActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        UpdateNavigator.get().start(activity.context, bean)
    }

}

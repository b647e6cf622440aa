/*
 * Binds a Sery to the same row layout as the film-detail list, showing the series name and URL.
 * The "show more" control stays hidden. The platform icon comes from substring checks on videoUrl,
 * which is a different field from the seriesUrl shown as text.
 */
package com.bribetec.movies.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lorlano.http.bean.movie.Sery
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribetec.movies.R

class MoreMovieriesAdapter : BaseQuickAdapter<Sery, BaseViewHolder>(R.layout.item_film_detail) {

    override fun convert(helper: BaseViewHolder, item: Sery) {
        helper.setText(R.id.tv_content, item.seriesName).setText(R.id.tv_url, item.seriesUrl)
        val tvMore = helper.getView<TextView>(R.id.tv_show_more)
        // Always hidden in this list. Because rows are reused, it still has to be set on every
        // bind.
        tvMore.visibility = View.GONE
        val img = helper.getView<ImageView>(R.id.img_all)
        // Checks run in order, so the first match wins. A null videoUrl falls through to the
        // default icon.
        if (item.videoUrl?.contains("iqiyi") == true) {
            img.setImageDrawable(mContext.resources.getDrawable(R.mipmap.icon_iqiyi))
        } else if (item.videoUrl?.contains("bilibili") == true) {
            img.setImageDrawable(mContext.resources.getDrawable(R.mipmap.icon_bilibilibili))
        } else if (item.videoUrl?.contains("youku") == true) {
            img.setImageDrawable(mContext.resources.getDrawable(R.mipmap.icon_youhu))
        } else if (item.videoUrl?.contains("qq") == true) {
            img.setImageDrawable(mContext.resources.getDrawable(R.mipmap.icon_tx))
        } else {
            img.setImageDrawable(mContext.resources.getDrawable(R.mipmap.icon_default))
        }

    }
}

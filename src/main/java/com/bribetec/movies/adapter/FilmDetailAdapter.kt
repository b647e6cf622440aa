/*
 * Binds each Theme to a row showing its name and video URL, a "show more" control, a divider and a
 * platform icon. The "show more" control appears only when the theme has more than one series, and
 * taps on it reach the adapter's child-click listener. The icon is picked by substring checks on
 * the video URL.
 */
package com.bribetec.movies.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lorlano.http.bean.movie.Theme
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribetec.movies.R

/**
 *<pre>
 *    @desc   :影视详情界面的列表适配器
 *</pre>
 */
class FilmDetailAdapter : BaseQuickAdapter<Theme, BaseViewHolder>(R.layout.item_film_detail) {

    override fun convert(helper: BaseViewHolder, item: Theme) {
        helper.setText(R.id.tv_content, item.themeName).setText(R.id.tv_url, item.videoUrl)
        val tvMore = helper.getView<TextView>(R.id.tv_show_more)
        // series must be non-null here, because !! throws otherwise.
        if (item.series?.size!! > 1) {
            tvMore.visibility = View.VISIBLE
        } else {
            tvMore.visibility = View.GONE
        }
        // The divider shows on every row except the last. With 3 items, rows 0 and 1 show it and
        // row 2 hides it.
        helper.setGone(R.id.view_divider, helper.adapterPosition != data.size - 1)
        helper.addOnClickListener(R.id.tv_show_more)
        val img = helper.getView<ImageView>(R.id.img_all)
        // The first matching substring wins, and "qq" is tested last. A null or unmatched URL gets
        // the default icon.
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

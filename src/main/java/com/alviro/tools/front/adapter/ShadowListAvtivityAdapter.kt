/*
 * Binds one MovieFeedDetailSeriesBean to an item_activity_shadow_list row: title, stateTxt and
 * subtypeTxt fill three text views, and photo is loaded with Glide.
 */
package com.alviro.tools.front.adapter

import com.bumptech.glide.Glide
import cn.lorlano.http.bean.front.MovieFeedDetailSeriesBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.alviro.tools.front.R

class ShadowListAvtivityAdapter :
    BaseQuickAdapter<MovieFeedDetailSeriesBean, BaseViewHolder>(R.layout.item_activity_shadow_list) {
    override fun convert(helper: BaseViewHolder, item: MovieFeedDetailSeriesBean) {
        helper.setText(R.id.tv_name, item.title)
            .setText(R.id.tv_date, item.stateTxt)
            .setText(R.id.tv_starss, item.subtypeTxt)
        val img = helper.getView<RoundedImageView>(R.id.img_1)
        // Glide is tied to the view, so a recycled row's new load replaces its previous request.
        Glide.with(img)
            .load(item.photo).into(img)
    }
}

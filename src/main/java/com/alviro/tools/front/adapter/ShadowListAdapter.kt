/*
 * Binds one MovieFeedItemBean to an item_shadow_list row for BaseQuickAdapter, which calls convert
 * for each bound position. The title goes to tv_title, the first four titles fill tv_name and
 * three captions, and the first four image URLs are loaded into four rounded images with Glide.
 */
package com.alviro.tools.front.adapter

import com.bumptech.glide.Glide
import cn.lorlano.http.bean.front.MovieFeedItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.alviro.tools.front.R

class ShadowListAdapter:BaseQuickAdapter<MovieFeedItemBean, BaseViewHolder>(R.layout.item_shadow_list) {
    override fun convert(helper: BaseViewHolder, item: MovieFeedItemBean) {
        // Each list slot is guarded by a size check, so an item with fewer entries gets an empty
        // string there instead of an index error.
        helper.setText(R.id.tv_title,item.title)
                .setText(R.id.tv_name,if(item.itemTitleList.isNotEmpty())item.itemTitleList[0] else "")
        val img1= helper.getView<RoundedImageView>(R.id.img_1)
        Glide.with(img1)
            .load(if(item.itemImageUrlList.isNotEmpty())item.itemImageUrlList[0] else "").into(img1)
        val img2= helper.getView<RoundedImageView>(R.id.img_2)
        val img3= helper.getView<RoundedImageView>(R.id.img_3)
        val img4= helper.getView<RoundedImageView>(R.id.img_4)

        // Index n is used only when size > n: with two URLs, img_1 and img_2 get them and img_3
        // and img_4 load an empty string.
        Glide.with(img2).load(if(item.itemImageUrlList.size>1)item.itemImageUrlList[1] else "").into(img2)
        Glide.with(img3).load(if(item.itemImageUrlList.size>2)item.itemImageUrlList[2] else "").into(img3)
        Glide.with(img4).load(if(item.itemImageUrlList.size>3)item.itemImageUrlList[3] else "").into(img4)
        helper.setText(R.id.tv_tv_1,if(item.itemTitleList.size>1)item.itemTitleList[1] else "")
            .setText(R.id.tv_tv_2,if(item.itemTitleList.size>2)item.itemTitleList[2] else "")
            .setText(R.id.tv_tv_3,if(item.itemTitleList.size>3)item.itemTitleList[3] else "")
    }
}

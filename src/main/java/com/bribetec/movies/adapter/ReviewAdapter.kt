/*
 * Fills each review row with name, description and date, and hides the separator line only under
 * the last review.
 */
package com.bribetec.movies.adapter

import cn.lorlano.http.bean.movie.ReviewList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribetec.movies.R

/**
 *<pre>
 *    @desc   :影视详情评论列表adapter
 *</pre>
 */
class ReviewAdapter : BaseQuickAdapter<ReviewList, BaseViewHolder>(R.layout.item_review) {

    override fun convert(helper: BaseViewHolder?, item: ReviewList?) {
        helper?.setText(R.id.tv_name, item?.name)
        helper?.setText(R.id.tv_dec, item?.dec)
        helper?.setText(R.id.tv_date, item?.date)
        // With 4 reviews, only position 3 hides its line. When helper is null, nothing is set.
        if (helper?.adapterPosition == data.size - 1) {
            helper.setGone(R.id.view_line,false)
        }else {
            helper?.setGone(R.id.view_line,true)
        }
    }
}

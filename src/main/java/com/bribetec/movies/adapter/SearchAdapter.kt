/*
 * Binds a search result row: Glide loads the photo into the cover image, and the title, mainland
 * release date, cast and genres fill their text views.
 */
package com.bribetec.movies.adapter

import android.widget.ImageView
import cn.lorlano.http.bean.movie.MovieItemBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribetec.movies.R

class SearchAdapter : BaseQuickAdapter<MovieItemBean, BaseViewHolder>(R.layout.item_search_rv) {
    override fun convert(helper: BaseViewHolder, item: MovieItemBean) {
        val img = helper.getView<ImageView>(R.id.img_url)
        // Loading into the view replaces any earlier request for that view when rows are recycled.
        Glide.with(img).load(item.photo).into(img)
        helper.setText(R.id.tv_name, item.title)
        helper.setText(R.id.tv_time, item.mainlandPubdate)
        helper.setText(R.id.tv_zhuyan, item.casts)
        // Set even when empty, so a reused row shows no other movie's genres.
        helper.setText(R.id.tv_type, item.genres)
    }
}

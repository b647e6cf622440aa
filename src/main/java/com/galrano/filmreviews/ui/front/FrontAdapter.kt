/*
 * Binds each list string to one item_front_adapter row, writing the same text into its title,
 * description and source views.
 */
package com.galrano.filmreviews.ui.front

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrano.filmreviews.R

class FrontAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_front_adapter) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_title, item)
        holder.setText(R.id.tv_dec, item)
        holder.setText(R.id.tv_resource_by, item)
    }


}

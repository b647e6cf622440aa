/*
 * Shows each suggestion string as the only text of its row.
 */
package com.bribetec.movies.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribetec.movies.R

class SearchLianxianAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_lianxiang_rv) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_lianxian, item)
    }
}

/*
 * Feeds a BaseQuickAdapter a mixed list of article rows and ad objects. The view type comes from
 * each item's class, ad rows inflate their own layout, and convert checks the class again to bind
 * each kind. Items of any other class get the default article layout and are left unbound.
 */
package com.galrano.filmreviews.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.lorlano.http.bean.filmreviews.ArticleListBean
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrano.filmreviews.R

/**
 * 影评列表：ArticleListBean rows, plus TTNativeExpressAd rows that show the ad's express view.
 */
class NeetsArticleListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_article) {

    companion object {
        /**
         * The value only has to differ from the adapter's other view types and match between
         * getDefItemViewType and onCreateDefViewHolder.
         */
        private const val TYPE_AD = 1001
    }

    // The list has no header, so the position is also the data index.
    override fun getDefItemViewType(position: Int): Int =
        if (data.getOrNull(position) is TTNativeExpressAd) TYPE_AD else super.getDefItemViewType(position)

    /**
     * Only ad rows bypass the default layout; every other type falls through to item_article.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == TYPE_AD) {
            createBaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_article_ad, parent, false))
        } else {
            super.onCreateDefViewHolder(parent, viewType)
        }

    override fun convert(helper: BaseViewHolder, item: Any) {
        if (item is TTNativeExpressAd) {
            val container = helper.getView<FrameLayout>(R.id.fl_ad)
            val adView = item.expressAdView
            // Empties a recycled holder of the ad it showed before.
            container.removeAllViews()
            // A view has one parent: take the ad out of a row it was bound to before.
            (adView.parent as? ViewGroup)?.removeView(adView)
            container.addView(adView)
        } else if (item is ArticleListBean) {
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_summary, item.summary)
            helper.setText(R.id.tv_author, item.author)
            helper.setText(R.id.tv_date, item.date)
            // Glide.with on the item view ties the load to that view, and into() on a recycled
            // ImageView cancels the load still pending for its old row.
            Glide.with(helper.itemView).load(item.cover).into(helper.getView<ImageView>(R.id.iv_cover))
        }
    }
}

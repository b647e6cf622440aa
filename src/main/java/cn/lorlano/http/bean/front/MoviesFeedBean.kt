/*
 * Immutable page of movie feed items, with a total, a more flag and two rule strings.
 */
package cn.lorlano.http.bean.front

data class MoviesFeedBean(
        val bucketSortRule: String,
        val indexStartRule: String,
        val list: List<MovieFeedItemBean>,
        val more: Boolean,
        val total: Int
)

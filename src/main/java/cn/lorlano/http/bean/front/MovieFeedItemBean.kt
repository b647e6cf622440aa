/*
 * Immutable record for one movie feed item, holding its creator, its counts, and lists of item
 * image URLs and item titles.
 */
package cn.lorlano.http.bean.front

data class MovieFeedItemBean(
        val avatarUrl: String,
        val createName: String,
        val favoriteCount: Int,
        val id: String,
        val itemImageUrlList: List<String>,
        val itemTitleList: List<String>,
        val seriesCount: Int,
        val title: String
)

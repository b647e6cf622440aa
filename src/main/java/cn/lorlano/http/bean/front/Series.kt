/*
 * Groups a list of series entries with a total count and a boolean "more" flag.
 */
package cn.lorlano.http.bean.front

data class Series(
    val list: List<MovieFeedDetailSeriesBean>,
    val more: Boolean,
    val total: Int
)

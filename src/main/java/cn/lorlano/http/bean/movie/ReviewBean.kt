/*
 * Groups a titled, identified collection of ReviewList entries as plain data.
 */
package cn.lorlano.http.bean.movie

data class ReviewBean(
    val id: String,
    val list: List<ReviewList>,
    val title: String
)

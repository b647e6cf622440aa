/*
 * Groups a list of MovieItemBean entries with a more flag and an integer total.
 */
package cn.lorlano.http.bean.movie

data class MovieBeans(
    val list: List<MovieItemBean>,
    val more: Boolean,
    val total: Int
)

/*
 * Wraps a movie list with a more flag and a total count.
 */
package cn.lorlano.http.bean.movieseries

data class MovieSeriesBean(
    val list: List<MovieBean>,
    val more: Boolean,
    val total: Int
)

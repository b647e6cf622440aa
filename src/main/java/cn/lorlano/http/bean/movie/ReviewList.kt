/*
 * Holds one review entry's name, date and dec text as immutable values.
 */
package cn.lorlano.http.bean.movie

data class ReviewList(
    val dec: String,
    val name: String,
    val date: String
)

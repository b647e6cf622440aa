/*
 * Immutable minimal title record; all four fields are required and non-null.
 */
package cn.lorlano.http.bean.movieseries

data class Item(
    val id: String,
    val photo: String,
    val publishYear: Int,
    val title: String
)

/*
 * Pairs one Item and one Version with a line title and an integer mark flag.
 */
package cn.lorlano.http.bean.movie

data class MovieDetailBean(
    val item: Item,
    val lineTitle: String,
    val markFlag: Int,
    val version: Version
)

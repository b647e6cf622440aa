/*
 * Movie entry; only constructor fields count in equals, and body properties default to null.
 */
package cn.lorlano.http.bean.movieseries

data class MovieBean(
    val id: String,
    val title: String,
    val coverUrl: String,
    val source: String,
) {
    val itemCnt: Int? = null
    val showOrder: Int? = null
    val validFlag: String? = null
    var applications: List<Application>? = null
}

/*
 * Pairs a version number string with an integer review status as plain data.
 */
package cn.lorlano.http.bean.movie

data class Version(
    val reviewStatus: Int,
    val versionNo: String
)

/*
 * Holds one movie entry as read-only properties; as a data class it gets value-based equals,
 * hashCode, toString, copy and componentN functions.
 */
package cn.lorlano.http.bean.movie

data class MovieItemBean(
    val auditStatus: Int,
    val auditStatusTxt: String,
    val briefSummary: String,
    val casts: String,
    val countries: String,
    val currentSeason: Int,
    val currentSeries: Double,
    val directors: String,
    val episodesCount: Int,
    val genres: String,
    val hasCopyright: Int,
    val hot: Int,
    val id: String,
    val mainlandPubdate: String,
    val opState: Any,
    val originalTitle: String,
    val photo: String,
    val pubYear: String,
    val rating: Double,
    val reachCount: Int,
    val recentUpdateTime: Long,
    val refreshTag: String,
    val refreshTagTxt: String,
    val seasonsCount: Int,
    val state: Int,
    val stateTxt: String,
    val subscribeCount: Int,
    val subtype: String,
    val subtypeTxt: String,
    val tags: String,
    val title: String,
    val watchCount: Int,
    val writers: String
)

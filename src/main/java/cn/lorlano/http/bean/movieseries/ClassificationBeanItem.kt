/*
 * Holds one classified title record as an immutable value: every field is a read-only val with a
 * non-null type and no default, so construction must supply all of them.
 */
package cn.lorlano.http.bean.movieseries

/**
 * As a data class, its equality, hashCode, toString and copy use every constructor field, so
 * records differing only in a count such as watchCount are unequal.
 */
data class ClassificationBeanItem(
    val aka: String,
    val auditStatus: Int,
    val auditStatusTxt: String,
    val bgPhoto: String,
    val briefSummary: String,
    val casts: String,
    val countries: String,
    val currentSeason: Int,
    val currentSeries: Int,
    val directors: String,
    val episodesCount: Int,
    val genres: String,
    val hasCopyright: Int,
    val hideResource: Int,
    val hot: Int,
    val id: String,
    val languages: String,
    val mainlandPubdate: String,
    val opState: Int,
    val originalTitle: String,
    val photo: String,
    val pubYear: String,
    val rating: Double,
    val reachCount: Int,
    val recentUpdateTime: Long,
    val refreshTag: String,
    val refreshTagTxt: String,
    val rgb: String,
    val seasonsCount: Int,
    val state: Int,
    val stateTxt: String,
    val subscribeCount: Int,
    val subtype: String,
    val subtypeTxt: String,
    val summary: String,
    val tags: String,
    val title: String,
    val watchCount: Int,
    val writers: String
)

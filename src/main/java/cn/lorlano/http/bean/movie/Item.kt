/*
 * Holds one movie or series entry as an immutable value: titles, people, dates, counts, ratings
 * and status codes, with text forms of several codes. Casts, genres and tags are single strings,
 * while thumbs is a real list.
 */
package cn.lorlano.http.bean.movie

/**
 * As a data class, equals and hashCode compare every constructor field, thumbs included, and copy
 * builds changed instances.
 */
data class Item(
    val aka: String,
    val auditStatus: Int,
    val auditStatusTxt: String,
    val bgPhoto: String,
    val briefSummary: String,
    val casts: String,
    val countries: String,
    val currentSeason: Int,
    val currentSeries: Double,
    val directors: String,
    val episodesCount: Int,
    val genres: String,
    val hasCopyright: Int,
    val hideResource: Int,
    val hot: Double,
    val id: String,
    val itemCategory: String,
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
    val subtypeTxt: String,
    val summary: String,
    val tags: String,
    val tagsTxt: String,
    val thumbs: List<String>,
    val title: String,
    val watchCount: Int,
    val writers: String
)

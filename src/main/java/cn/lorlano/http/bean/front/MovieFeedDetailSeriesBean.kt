/*
 * Immutable record for one series in a movie feed; audit status, state, subtype and refresh tag
 * each sit beside a matching Txt string field.
 */
package cn.lorlano.http.bean.front

/**
 * opState is typed Any, so it accepts a value of any type.
 */
data class MovieFeedDetailSeriesBean(
        val auditStatus: Int,
        val auditStatusTxt: String,
        val currentSeries: Int,
        val episodesCount: Int,
        val hot: Int,
        val id: String,
        val opState: Any,
        val photo: String,
        val recommendReason: String,
        val refreshTag: String,
        val refreshTagTxt: String,
        val state: Int,
        val stateTxt: String,
        val subscribeCount: Int,
        val subtype: String,
        val subtypeTxt: String,
        val title: String,
        val watchHistory: String,
        val watchSeriesNum: Int
)

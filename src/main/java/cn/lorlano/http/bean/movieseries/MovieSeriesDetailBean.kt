package cn.lorlano.http.bean.movieseries

/**
 * 影列详情
 */
data class MovieSeriesDetailBean(
    val coverUrl: String,
    val id: String,
    val items: List<Item>,
    val source: String,
    val title: String
)

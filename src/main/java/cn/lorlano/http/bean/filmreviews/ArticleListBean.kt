package cn.lorlano.http.bean.filmreviews

/**
 * One row of an article list page.
 */
data class ArticleListBean(
    val id: String = "",
    val title: String = "",
    val summary: String = "",
    val cover: String = "",
    val author: String = "",
    val date: String = "",
)

package cn.lorlano.http.bean.filmreviews

/**
 * 影评详情；content is HTML or plain text.
 */
data class ArticleDetailBean(
    val id: String = "",
    val title: String = "",
    val content: String = "",
    val author: String = "",
    val date: String = "",
    val cover: String = "",
)

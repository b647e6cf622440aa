package cn.lorlano.http.bean.filmreviews

/**
 * 影评标签：id is the labelId of the article list request.
 */
data class ArticleCategoryBean(
    val id: String = "",
    val name: String = "",
)

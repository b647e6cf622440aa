package cn.lorlano.http.bean.front

/**
 * 片单详情
 */
data class MoviesFeedDetailBean(
    val favoriteCount: Int,
    val id: String,
    val imageUrl: String,
    val insertTime: Long,
    val insertUserAvatar: String,
    val insertUserId: String,
    val insertUserName: String,
    val itemCount: Int,
    val opState: Int,
    val openState: Int,
    val remark: String,
    val series: Series,
    val title: String
)

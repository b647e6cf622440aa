package cn.lorlano.http.bean.movieseries

/**
 * 比对用影列
 */
data class MovieCheckListBean(
    val list: List<CheckListBean>,
    val more: Boolean,
    val total: Int
)

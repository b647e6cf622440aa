package cn.lorlano.http.bean

/**
 * Error body of a failed HTTP call, e.g. {"code": 400, "message": "..."}.
 */
data class BaseErrorBean(
    val code: Int = 0,
    val message: String? = null,
)

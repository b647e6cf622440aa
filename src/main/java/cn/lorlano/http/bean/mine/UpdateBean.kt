package cn.lorlano.http.bean.mine

/**
 * A newer app version: its name and the address its package is downloaded from.
 */
data class UpdateBean(
    val versionName: String = "",
    val downloadUrl: String = "",
)

/*
 * Holds three integer switch values, each defaulting to zero when not supplied.
 */
package cn.lorlano.http.bean.mine

data class SwitchBean(
    val recomm_app: Int = 0,
    val ad: Int = 0,
    val audit: Int = 0,
)

/*
 * Holds an application's name together with its tag string.
 */
package cn.lorlano.http.bean.movieseries

data class Application(
    val name: String,
    val tag: String
)

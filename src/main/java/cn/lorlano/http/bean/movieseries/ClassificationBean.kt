/*
 * Holds a list of classification items plus a more flag and total count.
 */
package cn.lorlano.http.bean.movieseries

data class ClassificationBean(
    val list: List<ClassificationBeanItem>,
    val more: Boolean,
    val total: Int
)

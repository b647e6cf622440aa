/*
 * Mutable holder for a paged list result; until they are assigned, list stays null and total stays
 * zero.
 */
package cn.lorlano.http.bean

class BaseListBean<T> {

    var total = 0
    var list: List<T>? = null
    var more = false
}

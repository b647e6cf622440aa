/*
 * Plain mutable holder of a nullable id, redirect type code and related id.
 */
package cn.lorlano.http.bean.push

class MsgBean {

    var id: String? = null

    var redirectType: Int? = null

    var relatedId: String? = null
}

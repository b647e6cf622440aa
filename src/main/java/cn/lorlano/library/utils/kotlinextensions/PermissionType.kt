/*
 * Fixed set of three permission kinds carrying no extra data.
 */
package cn.lorlano.library.utils.kotlinextensions

enum class PermissionType {
    EXTERNAL_STORAGE, CAMERA, PHONE_STATE
}

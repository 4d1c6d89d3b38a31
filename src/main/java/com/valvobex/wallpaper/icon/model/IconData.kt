/*
 * Non-parcelable holder of an icon's image, package name, optional custom name, app info and
 * unlock flag.
 */
package com.valvobex.wallpaper.icon.model

class IconData(
    var img: String?,
    val pkgName: String?,
    var customName: String? = null,
    var appInfo: AppInfo? = null,
    var unlock: Boolean = false
) {
    companion object {
        const val ICON_UNLOCK = "icon_unlock"
    }
}

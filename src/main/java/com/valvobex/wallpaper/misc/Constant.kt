/*
 * Holds compile-time strings shared across the app: two policy page addresses, the
 * shared-preferences file name, a time service endpoint and a package name.
 */
package com.valvobex.wallpaper.misc

class Constant {
    companion object {
        const val SERVICE_POLICY_URL = "https://wallpaper-app.example/terms_of_service.html"
        const val PRIVACY_POLICY_URL = "https://wallpaper-app.example/privacy_policy.html"

        const val PREFERENCES_NAME = "wallpaper_sp"

        const val SERVICE_TIME_URL = "http://worldtimeapi.org/api/timezone/Etc/UTC"

        const val WALLPAPER_PROMOTION_PACKAGE_NAME = "com.anime.popular.fan.art.wallpapers.backgrounds.uhd4k.valvobex"
    }
}

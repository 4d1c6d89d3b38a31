/*
 * Holds an in-memory value, the preference file name and key, a converter, and at most one change
 * listener. The converter is the AnimWallpaperConfig converter, cast unchecked to the store's
 * type.
 */
package com.valvobex.animwallpaper

class PreferenceStore<T> {

    val prefsName = "anim_wallpaper_settings"

    val prefsKey = "anim_wallpaper_config"

    @Suppress("UNCHECKED_CAST")
    val converter = AnimWallpaperConfigConverter as Converter<T?, String?>

    var value: T? = null

    var listener: Listener<T>? = null

    interface Converter<T, V> {
        fun serialize(data: T): V

        fun convert(serialized: V): T
    }

    interface Listener<T> {
        fun onChanged(value: T)
    }
}

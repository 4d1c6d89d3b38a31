/*
 * Persists the shared store's current value. save serializes it into shared preferences and then
 * notifies the registered listener, and returns early if no value or serialized string exists.
 */
package com.valvobex.animwallpaper

import android.content.Context

object AnimWallpaperSettings {

    val settings = PreferenceStore<AnimWallpaperConfig>()

    fun save(context: Context) {
        val value = settings.value ?: return
        val serialized = settings.converter.serialize(value) ?: return
        context.getSharedPreferences(settings.prefsName, Context.MODE_PRIVATE)
            .edit().putString(settings.prefsKey, serialized).apply()
        settings.listener?.onChanged(value)
    }
}

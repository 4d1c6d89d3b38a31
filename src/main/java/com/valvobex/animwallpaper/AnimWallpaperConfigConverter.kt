/*
 * Converts an AnimWallpaperConfig to and from JSON text with JsonCodec, so it can be stored as a
 * preference string.
 */
package com.valvobex.animwallpaper

import json.JsonCodec

object AnimWallpaperConfigConverter :
    PreferenceStore.Converter<AnimWallpaperConfig?, String?> {
    private val gson = JsonCodec()
    override fun convert(serialized: String?): AnimWallpaperConfig? {
        // Any parse failure returns null, which callers handle the same as having no saved config.
        return try {
            gson.fromJson(serialized, AnimWallpaperConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override fun serialize(data: AnimWallpaperConfig?): String {
        return gson.toJson(data, AnimWallpaperConfig::class.java)
    }
}

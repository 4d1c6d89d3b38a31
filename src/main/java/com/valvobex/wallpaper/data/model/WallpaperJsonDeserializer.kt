/*
 * Chooses the concrete Wallpaper class for a JSON object from its integer type field and whether a
 * type-specific key is present, then hands the whole element to gson to deserialize as that class.
 */
package com.valvobex.wallpaper.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class WallpaperJsonDeserializer: JsonDeserializer<Wallpaper> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Wallpaper {
        val jsonObject = json.asJsonObject
        val type = jsonObject["type"].asInt
        // type 1: video, 2: parallax, 3: gravity; falls back to a plain Wallpaper when the matching field is missing
        return when {
            // Only the presence of the key is checked here; its value is left for gson to parse.
            type == 1 -> if (jsonObject.has("videoUrl")) {
                gson.fromJson(json, VideoWallpaper::class.java)
            } else gson.fromJson(json, Wallpaper::class.java)
            type == 2 -> if (jsonObject.has("parallaxImage")) {
                gson.fromJson(json, ParallaxWallpaper::class.java)
            } else gson.fromJson(json, Wallpaper::class.java)
            type == 3 -> if (jsonObject.has("gravityImage")) {
                gson.fromJson(json, GravityWallpaper::class.java)
            } else gson.fromJson(json, Wallpaper::class.java)
            else -> gson.fromJson(json, Wallpaper::class.java)
        }
    }
}

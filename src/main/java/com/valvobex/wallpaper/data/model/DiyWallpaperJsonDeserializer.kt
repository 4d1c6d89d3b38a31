/*
 * Gson deserializer that picks the concrete DiyWallpaper class from the numeric type field: 3
 * gravity, 2 parallax, 1 video, and anything else the base class.
 */
package com.valvobex.wallpaper.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper

import java.lang.reflect.Type

class DiyWallpaperJsonDeserializer : JsonDeserializer<DiyWallpaper> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DiyWallpaper {
        // The JSON must be an object with a numeric type; if the field is absent, get returns null
        // and asInt throws.
        return when (json.asJsonObject.get("type").asInt) {
            // Parsing uses getGson() rather than context and passes the subclass, so the
            // subclass's own fields are filled.
            3 -> getGson().fromJson(
                json,
                DiyGravityWallpaper::class.java
            )
            2 -> getGson().fromJson(
                json,
                DiyParallaxWallpaper::class.java
            )
            1 -> getGson().fromJson(
                json,
                DiyVideoWallpaper::class.java
            )
            else -> getGson().fromJson(
                json,
                DiyWallpaper::class.java
            )
        }
    }
}

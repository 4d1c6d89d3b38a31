/*
 * Gson serializer mirroring the deserializer's type mapping: it writes a DiyWallpaper using its
 * concrete subclass chosen by type.
 */
package com.valvobex.wallpaper.data.model

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper

import java.lang.reflect.Type

class DiyWallpaperJsonSerializer : JsonSerializer<DiyWallpaper> {
    override fun serialize(
        src: DiyWallpaper?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null src has a null type and so takes the base-class branch.
        return when (src?.type) {
            // Passing the subclass as the type makes Gson write the subclass fields, not just
            // those declared on DiyWallpaper.
            3 -> getGson().toJson(
                src,
                DiyGravityWallpaper::class.java
            )
            2 -> getGson().toJson(
                src,
                DiyParallaxWallpaper::class.java
            )
            1 -> getGson().toJson(
                src,
                DiyVideoWallpaper::class.java
            )
            else -> getGson().toJson(src, DiyWallpaper::class.java)
        }.run {
            // toJson returns a String, so it is parsed back into a tree; asJsonObject requires
            // that output to be a JSON object.
            getGson().fromJson(this, JsonElement::class.java).asJsonObject
        }
    }
}

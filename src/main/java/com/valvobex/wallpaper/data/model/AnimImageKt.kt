/*
 * Copies an AnimImage's two fields into an AnimWallpaperConfig, in order.
 */
@file:JvmName("AnimImageKt")

package com.valvobex.wallpaper.data.model

import com.valvobex.animwallpaper.AnimWallpaperConfig

fun AnimImage.toAnimWallpaperConfig() = AnimWallpaperConfig(
    backgroundColor, wallpaperZip
)

package com.valvobex.wallpaper.data.model.diy

import androidx.annotation.Keep

/**
 * The saved DIY list file (diy_resources.json): {"resources": [DiyWallpaper, ...]}, newest first.
 */
@Keep
data class DiyConfig(val resources: List<DiyWallpaper>?)

fun generateDiyConfig(list: List<DiyWallpaper>) = DiyConfig(list)

@JvmName("toDiyConfig")
fun List<DiyWallpaper>.generateDiyConfig() = DiyConfig(this)

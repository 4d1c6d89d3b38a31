package com.valvobex.wallpaper.ui.diy

import android.provider.MediaStore
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper

/**
 * The columns read of a picked video: its file path.
 */
val VIDEO_PROJECTION = arrayOf(MediaStore.Video.Media.DATA)

/**
 * The DiyType of a saved wallpaper, whose type is 0 static, 1 video, 2 parallax, 3 gravity.
 */
fun DiyWallpaper.asDiyType(): Int = when (type) {
    1 -> DiyType.DIY_VIDEO
    2 -> DiyType.DIY_PARALLAX
    3 -> DiyType.DIY_GRAVITY
    else -> DiyType.DIY_PHOTO
}

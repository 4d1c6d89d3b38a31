package com.valvobex.wallpaper.data.model.diy

import android.graphics.drawable.Drawable

/**
 * One entry of the DIY photo editor's "basics" sheet.
 */
data class PhotoItem(val id: Int, val text: String, val srcCompat: Drawable?)

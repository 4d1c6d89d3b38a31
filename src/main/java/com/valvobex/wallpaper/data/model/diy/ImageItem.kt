/*
 * Carries one background picture url from the background documents as a chooser list row of view
 * type 3.
 */
package com.valvobex.wallpaper.data.model.diy

import androidx.annotation.Keep
import com.valvobex.wallpaper.data.model.Multiple

/**
 * One built-in DIY background picture.
 */
@Keep
data class ImageItem(val imgUrl: String) : Multiple {
    override val viewType: Int
        get() = 3 // ChoseBgListAdapter.CHOSE_VIEW_TYPE_NORMAL
}

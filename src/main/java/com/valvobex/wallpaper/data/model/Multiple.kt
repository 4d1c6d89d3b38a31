package com.valvobex.wallpaper.data.model

/**
 * An item of a list with several kinds of rows; the view type picks its view holder.
 */
interface Multiple {
    val viewType: Int
}

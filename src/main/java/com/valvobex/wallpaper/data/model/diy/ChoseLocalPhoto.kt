package com.valvobex.wallpaper.data.model.diy

import com.valvobex.wallpaper.data.model.Multiple

/**
 * The "pick from the album" entry, always first in the background list.
 */
object ChoseLocalPhoto : Multiple {
    override val viewType: Int
        get() = 1 // ChoseBgListAdapter.CHOSE_VIEW_TYPE_ALBUM
}

package com.valvobex.wallpaper.data.model.diy

import androidx.annotation.StringRes
import com.valvobex.wallpaper.data.model.Multiple

/**
 * A row of the DIY type list: [type] is a DiyType (1 photo, 2 video, 3 parallax, 4 gravity).
 */
data class DiyActionItem(val type: Int) : Multiple {
    override val viewType: Int
        get() = 2
}

/**
 * A title row of the DIY type list.
 */
data class DiyActionTitle(@StringRes val title: Int) : Multiple {
    override val viewType: Int
        get() = 1
}

/*
 * Holds the fixed DIY type list that DiyActionListAdapter shows, built once when the view model is
 * created. It is exposed as LiveData, and no value is posted after that.
 */
package com.valvobex.wallpaper.ui.diy.action

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.DiyActionItem
import com.valvobex.wallpaper.data.model.diy.DiyActionTitle
import com.valvobex.wallpaper.ui.diy.DiyType

/**
 * The DIY type list: a title, then photo, video, 4D (parallax) and gravity.
 */
class DiyActionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The list order is the display order: the title row first, then the four types.
     */
    private val diyActionList = MutableLiveData<MutableList<Multiple>>(
        mutableListOf(
            DiyActionTitle(R.string.diy_action_title),
            DiyActionItem(DiyType.DIY_PHOTO),
            DiyActionItem(DiyType.DIY_VIDEO),
            DiyActionItem(DiyType.DIY_PARALLAX),
            DiyActionItem(DiyType.DIY_GRAVITY)
        )
    )

    /**
     * The LiveData type is read-only, but its value is the same mutable list held here.
     */
    fun getDiyActionListEvent(): LiveData<MutableList<Multiple>> = diyActionList
}

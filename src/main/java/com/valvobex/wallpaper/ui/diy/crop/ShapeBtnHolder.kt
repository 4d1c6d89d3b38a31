/*
 * Looks up the PathView once when the holder is created and hands each bound Path to it.
 */
package com.valvobex.wallpaper.ui.diy.crop

import android.graphics.Path
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.diy.crop.widget.PathView

class ShapeBtnHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mPathView: PathView

    fun bind(path: Path) {
        mPathView.setPath(path)
    }

    init {
        mPathView = itemView.findViewById(R.id.pv_crop_shape)
    }
}

/*
 * Binds two kinds of Multiple rows, DiyActionTitle and DiyActionItem, to holders of the same title
 * layout. The holder class decides what gets bound. A title row shows its string resource. A type
 * row shows a fixed string chosen by its DiyType and uses a normal typeface.
 */
package com.valvobex.wallpaper.ui.diy.action

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.DiyActionItem
import com.valvobex.wallpaper.data.model.diy.DiyActionTitle
import com.valvobex.wallpaper.databinding.ItemDiyActionTitleBinding
import com.valvobex.wallpaper.ui.base.BaseMultipleAdapter
import com.valvobex.wallpaper.ui.diy.DiyType

/**
 * The DIY type list: title rows (view type 1) and one row per DIY type, named by its type.
 */
class DiyActionListAdapter : BaseMultipleAdapter() {

    /**
     * Both holder kinds inflate the same binding; view type 1 gives a TitleHolder and any other
     * value gives an ActionHolder.
     */
    override fun createMultipleViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDiyActionTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return if (viewType == 1) TitleHolder(binding) else ActionHolder(binding)
    }

    override fun bindMultipleViewHolder(holder: RecyclerView.ViewHolder, position: Int, multiple: Multiple) {
        // When the holder and the item kind do not match, nothing is bound and the row keeps its
        // old text.
        when {
            holder is TitleHolder && multiple is DiyActionTitle -> holder.binding.tvDiyTitle.setText(multiple.title)
            holder is ActionHolder && multiple is DiyActionItem -> holder.binding.tvDiyTitle.setText(
                when (multiple.type) {
                    // DIY_PHOTO and any type not listed here show the photo string.
                    DiyType.DIY_VIDEO -> R.string.video
                    DiyType.DIY_PARALLAX -> R.string.parallax
                    DiyType.DIY_GRAVITY -> R.string.gravity
                    else -> R.string.photo
                }
            )
        }
    }

    class TitleHolder(val binding: ItemDiyActionTitleBinding) : RecyclerView.ViewHolder(binding.root)

    class ActionHolder(val binding: ItemDiyActionTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once when the holder is created, so only type rows lose the layout's own
            // typeface and title rows keep it.
            binding.tvDiyTitle.setTypeface(null, Typeface.NORMAL)
        }
    }
}

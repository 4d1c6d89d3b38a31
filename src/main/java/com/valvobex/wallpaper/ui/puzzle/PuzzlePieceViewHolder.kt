/*
 * Binds one puzzle piece into a tray item: sizes and horizontally spaces the image view from the
 * piece, shows its bitmap and tag, and attaches a touch handler for that piece.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece
import com.valvobex.wallpaper.databinding.ItemPuzzlePieceBinding
import touch.PieceTouchHandler
import touch.PieceTouchListener

class PuzzlePieceViewHolder(val binding: ItemPuzzlePieceBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {

    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(first: PuzzlePiece, second: PieceTouchListener) {
        // The cast requires ivPiece to sit in a FrameLayout; any other parent throws
        // ClassCastException.
        val lp = binding.ivPiece.layoutParams as FrameLayout.LayoutParams
        lp.width = first.width
        lp.height = first.height
        lp.leftMargin = first.marginStart
        lp.rightMargin = first.marginEnd
        binding.ivPiece.layoutParams = lp
        binding.ivPiece.setImageBitmap(first.bitmap)
        binding.ivPiece.tag = first.tag
        // A new handler per bind keeps a recycled view from acting on its previous piece.
        binding.ivPiece.setOnTouchListener(
            PieceTouchHandler(first, second)
        )
    }
}

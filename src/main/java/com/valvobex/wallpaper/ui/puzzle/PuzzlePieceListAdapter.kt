/*
 * Feeds the tray of puzzle pieces to a RecyclerView, keeping its own list that is replaced
 * wholesale and redrawn in full on every change. Each bound item gets the same PieceTouchListener
 * through PuzzlePieceViewHolder.bind, and pieces are looked up by tag or by position.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece
import com.valvobex.wallpaper.databinding.ItemPuzzlePieceBinding
import touch.PieceTouchListener

class PuzzlePieceListAdapter(
    private val onTouchListener: PieceTouchListener,
) : RecyclerView.Adapter<PuzzlePieceViewHolder>() {
    private val pieceList: MutableList<PuzzlePiece> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PuzzlePieceViewHolder {
        return PuzzlePieceViewHolder(
            ItemPuzzlePieceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: PuzzlePieceViewHolder, position: Int) {
        holder.bind(pieceList[position], onTouchListener)
    }

    override fun getItemCount(): Int = pieceList.size

    /**
     * Linear scan returning the first position whose tag matches, or -1 when none does.
     */
    fun getPositionForPiecesTag(piecesTag: String): Int {
        for (i in pieceList.indices) {
            if (pieceList[i].tag == piecesTag) {
                return i
            }
        }
        return -1
    }

    /**
     * Drops every piece with this tag, duplicates included, then goes through setPieceList for a
     * full refresh.
     */
    fun removeForPiece(tag: String) {
        val pieces = mutableListOf<PuzzlePiece>()
        for (piece in pieceList) {
            if (piece.tag != tag) {
                pieces.add(piece)
            }
        }
        setPieceList(pieces)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPieceList(list: List<PuzzlePiece>) {
        // Contents are copied in, so later changes to the caller's list do not reach the adapter.
        pieceList.clear()
        pieceList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns null for any out-of-range position, including the -1 from getPositionForPiecesTag.
     */
    fun getPiecesTagForPieces(selectPosition: Int): PuzzlePiece? =
        pieceList.getOrNull(selectPosition)
}

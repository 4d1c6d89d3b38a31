/*
 * Lists Path shape buttons, marks the tapped one as selected and reports its Path to the listener.
 * setPaths replaces the whole list. Selection is tracked by item view rather than by position.
 */
package com.valvobex.wallpaper.ui.diy.crop

import android.graphics.Path
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R

class ShapeBtnAdapter(private val itemClickListener: OnShapeClickListener) :

    RecyclerView.Adapter<ShapeBtnHolder>() {
    private val mSvgPaths = mutableListOf<Path>()
    /**
     * Null until the first bind, so the first holder bound, normally position 0, starts out
     * selected.
     */
    private var mSelectView: View? = null

    fun interface OnShapeClickListener {
        fun onShapeSelected(path: Path)
    }

    fun setPaths(paths: List<Path>) {
        mSvgPaths.clear()
        mSvgPaths.addAll(paths)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeBtnHolder {
        return ShapeBtnHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_crop_shape, parent, false))
    }

    override fun onBindViewHolder(holder: ShapeBtnHolder, position: Int) {
        val path = mSvgPaths[position]
        if(mSelectView == null){
            mSelectView = holder.itemView
            mSelectView?.isSelected = true
        }

        holder.bind(path)
        holder.itemView.setOnClickListener{
            itemClickListener.onShapeSelected(path)
            // Clears the previous view before marking the tapped one, so only one view stays
            // selected.
            mSelectView?.isSelected = false
            it.isSelected = true
            mSelectView = it
        }
    }

    override fun getItemCount(): Int = mSvgPaths.size
}

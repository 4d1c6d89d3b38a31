/*
 * Holds the task list and completed count shared by the continuous check-in sub-task adapters;
 * subclasses compare each row's position with completedTaskCount in onBindViewHolder to decide
 * whether it shows as done.
 */
package com.valvobex.wallpaper.ui.coins.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.coin.Task

abstract class BaseContinuousCheckInSubTasksAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    val tasks: ArrayList<Task> = arrayListOf()
    var completedTaskCount: Int = 0

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Task>) {
        tasks.clear()
        tasks.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCompletedTaskCount(completedTaskCount: Int) {
        // Refreshes every row because each row's completed state depends on this count.
        this.completedTaskCount = completedTaskCount
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tasks.size
    }
}

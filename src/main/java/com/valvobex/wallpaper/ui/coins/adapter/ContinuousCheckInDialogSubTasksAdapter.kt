/*
 * Shows the continuous check-in tasks inside a dialog, marking each task done or not from the
 * completedTaskCount held by the base adapter. Position 6 gets a large layout and every other
 * position a small one. Both holders extend one abstract holder that exposes their views under
 * common names, so the shared styling code runs the same way on either binding. Each concrete bind
 * first pushes the task into its data binding and flushes it, then calls the base bind to apply
 * the completion styling.
 */
package com.valvobex.wallpaper.ui.coins.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.databinding.ContinuousCheckInDialogSubTaskLargeBinding
import com.valvobex.wallpaper.databinding.ContinuousCheckInDialogSubTaskSmallBinding

class ContinuousCheckInDialogSubTasksAdapter :
    BaseContinuousCheckInSubTasksAdapter<ContinuousCheckInDialogSubTasksAdapter.ContinuousCheckInSubTasksViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContinuousCheckInSubTasksViewHolder {
        // The view type chosen in getItemViewType selects the binding; any type other than the
        // large layout id gets the small holder.
        return if (viewType == R.layout.continuous_check_in_dialog_sub_task_large) {
            ContinuousCheckInSubTasksLargeViewHolder(
                ContinuousCheckInDialogSubTaskLargeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ContinuousCheckInSubTasksSmallViewHolder(
                ContinuousCheckInDialogSubTaskSmallBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: ContinuousCheckInSubTasksViewHolder, position: Int) {
        // A task counts as completed when its position is below the count. With completedTaskCount
        // 3, positions 0 to 2 show completed and 3 onward do not; a count of 0 marks none.
        holder.bind(tasks[position], completedTaskCount > position)
    }

    override fun getItemViewType(position: Int): Int {
        // The seventh task uses the large layout
        return if (position == 6) {
            // With seven tasks, positions 0 to 5 are small and 6 is large; any position past 6
            // would be small again.
            R.layout.continuous_check_in_dialog_sub_task_large
        } else {
            R.layout.continuous_check_in_dialog_sub_task_small
        }
    }

    /**
     * Lets both layouts share one bind path by naming their views through abstract properties that
     * each subclass fills from its own binding.
     */
    abstract class ContinuousCheckInSubTasksViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract val contentLayout: View
        abstract val titleTV: TextView
        abstract val valueTV: TextView
        abstract val checkIV: ImageView
        abstract val statusIV: ImageView

        open fun bind(task: Task, completed: Boolean) {
            // Completed tasks get the enabled background and white text; others get the disabled
            // background and the card title color, on both the title and the value.
            val layoutBackground =
                if (completed) R.drawable.bg_coins_center_sub_task_enabled else R.drawable.bg_coins_center_sub_task_disabled
            val titleColor = if (completed) R.color.white else R.color.get_coins_card_title
            contentLayout.setBackgroundResource(layoutBackground)
            titleTV.setTextColor(ContextCompat.getColor(itemView.context, titleColor))
            valueTV.setTextColor(ContextCompat.getColor(itemView.context, titleColor))
            // The check mark shows only for completed tasks; isVisible switches the view between
            // VISIBLE and GONE.
            checkIV.isVisible = completed
        }
    }

    class ContinuousCheckInSubTasksLargeViewHolder(val binding: ContinuousCheckInDialogSubTaskLargeBinding) :
        ContinuousCheckInSubTasksViewHolder(binding.root) {
        override val contentLayout: LinearLayout = binding.contentLayout
        override val titleTV: TextView = binding.titleTV
        override val valueTV: TextView = binding.valueTV
        override val checkIV: ImageView = binding.checkIV
        override val statusIV: ImageView = binding.statusIV

        override fun bind(task: Task, completed: Boolean) {
            binding.task = task
            // Flushes the binding right away so the task's values are in the views during this
            // bind pass, before the styling is applied on top.
            binding.executePendingBindings()
            super.bind(task, completed)
        }
    }

    class ContinuousCheckInSubTasksSmallViewHolder(val binding: ContinuousCheckInDialogSubTaskSmallBinding) :
        ContinuousCheckInSubTasksViewHolder(binding.root) {
        override val contentLayout: LinearLayout = binding.contentLayout
        override val titleTV: TextView = binding.titleTV
        override val valueTV: TextView = binding.valueTV
        override val checkIV: ImageView = binding.checkIV
        override val statusIV: ImageView = binding.statusIV

        override fun bind(task: Task, completed: Boolean) {
            binding.task = task
            // Same order as the large holder: bind and flush the task first, then let the base
            // bind restyle the views.
            binding.executePendingBindings()
            super.bind(task, completed)
        }
    }
}

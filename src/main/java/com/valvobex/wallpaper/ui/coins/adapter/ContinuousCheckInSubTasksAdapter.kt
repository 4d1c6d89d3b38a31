/*
 * Shows the continuous check-in tasks in a single layout, marking each one done or not from the
 * base adapter's completedTaskCount. Each holder binds its task through data binding, then sets
 * the background, text colors, status icon and check mark from that flag.
 */
package com.valvobex.wallpaper.ui.coins.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.databinding.ContinuousCheckInSubTaskBinding

class ContinuousCheckInSubTasksAdapter :
    BaseContinuousCheckInSubTasksAdapter<ContinuousCheckInSubTasksAdapter.ContinuousCheckInSubTasksViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContinuousCheckInSubTasksViewHolder {
        return ContinuousCheckInSubTasksViewHolder(
            ContinuousCheckInSubTaskBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ContinuousCheckInSubTasksViewHolder, position: Int) {
        // Same rule as the dialog adapter: a position below completedTaskCount counts as
        // completed, so a count of 7 marks positions 0 to 6.
        holder.bind(tasks[position], completedTaskCount > position)
    }

    class ContinuousCheckInSubTasksViewHolder(private val binding: ContinuousCheckInSubTaskBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(task: Task, completed: Boolean) {
            binding.task = task
            // Applies the bound task immediately so the views hold its values before the
            // completion styling below overrides the colors.
            binding.executePendingBindings()
            val layoutBackground =
                if (completed) R.drawable.bg_coins_center_sub_task_enabled else R.drawable.bg_coins_center_sub_task_disabled
            val color =
                if (completed) R.color.bg_coin_sub_text_enable_color else R.color.bg_coin_sub_text_disable_color
            // Status icon drawable resource ids
            val icon = if (completed) 2131231181 else 2131231184
            binding.contentLayout.setBackgroundResource(layoutBackground)
            binding.titleTV.setTextColor(ContextCompat.getColor(binding.root.context, color))
            binding.valueTV.setTextColor(ContextCompat.getColor(binding.root.context, color))
            binding.statusIV.setImageResource(icon)
            // When the task is not completed, the check mark is hidden with GONE, so it takes up
            // no space.
            binding.checkIV.isVisible = completed
        }
    }
}

package com.valvobex.wallpaper.ui.coins

import android.text.format.DateUtils
import com.valvobex.wallpaper.data.model.coin.Task

/**
 * Picks the continuous check-in task (type 300) out of the coin tasks; null when there is none.
 */
class ContinuousCheckInTaskMapper : (List<Task>) -> Task? {
    override fun invoke(tasks: List<Task>): Task? = tasks.firstOrNull { it.type == 300 }
}

/**
 * Whether the last continuous check-in time falls on today.
 */
class ContinuousCheckedInMapper : (Long) -> Boolean {
    override fun invoke(time: Long): Boolean = DateUtils.isToday(time)
}

package com.valvobex.wallpaper.data.model.coin

import androidx.annotation.Keep

/**
 * One coin task of coin_config. type: 100 watch an ad, 200 daily check-in, 300 continuous
 * check-in (subTasks are the 7 day cells), 400 lucky spin (subTasks are the wheel prizes, weight
 * their odds). value is the coins it earns; an invalid task is not shown.
 */
@Keep
data class Task(
    val type: Int,
    val title: String?,
    val value: Int?,
    val valid: Boolean,
    val subTasks: List<Task>?,
    val weight: Int = 0
)

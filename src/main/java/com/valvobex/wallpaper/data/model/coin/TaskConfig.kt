package com.valvobex.wallpaper.data.model.coin

import androidx.annotation.Keep

/**
 * The coin_config document: {"tasks": [Task, ...]}.
 */
@Keep
data class TaskConfig(val tasks: List<Task>?)

package com.valvobex.wallpaper.data.model.coin

import androidx.annotation.Keep

/**
 * One prize of the lucky wheel, from a sub-task of the lucky-spin task: coins (value), label
 * (title), odds (weight). state: 0 open, 1 highlighted by the last spin, 2 drawn this round.
 */
@Keep
data class Lucky(
    val value: Int?,
    val title: String?,
    var state: Int = 0,
    val weight: Int = 0
)

fun List<Task>.toLuckyList(): List<Lucky> = map { Lucky(it.value, it.title, 0, it.weight) }

/**
 * Takes the states saved with the cached wheel for the prizes that are still the same, by position.
 */
fun List<Lucky>.syncTargetLuckyState(cached: List<Lucky>) {
    forEachIndexed { index, lucky ->
        val saved = cached.getOrNull(index) ?: return@forEachIndexed
        if (saved.value == lucky.value && saved.title == lucky.title) {
            lucky.state = saved.state
        }
    }
}

/**
 * The prizes' weights, for the draw.
 */
fun List<Lucky>.toProbabilityList(): List<Double> = map { it.weight.toDouble() }

/**
 * Clears the last spin's highlight (state 1); drawn prizes (state 2) stay drawn.
 */
fun clearHistoryBrevityState(list: List<Lucky>) {
    list.forEach {
        if (it.state == 1) it.state = 0
    }
}

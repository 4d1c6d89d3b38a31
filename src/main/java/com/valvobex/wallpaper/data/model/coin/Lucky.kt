package com.valvobex.wallpaper.data.model.coin

import androidx.annotation.Keep

/**
 * One prize of the lucky wheel, made from a sub-task of the lucky spin task (type 400).
 * state: 0 not drawn, 1 just drawn (cleared when the next spin starts), 2 drawn in this round.
 * weight is its share of the odds.
 */
@Keep
data class Lucky(
    val value: Int?,
    val title: String?,
    var state: Int = 0,
    val weight: Int = 0
)

/** The wheel's prizes from the lucky spin task's sub-tasks, none drawn yet. */
fun List<Task>.toLuckyList(): List<Lucky> = map { Lucky(it.value, it.title, 0, it.weight) }

/**
 * Takes the states saved in [cached] over to this list, prize by prize; a prize whose title
 * changed keeps state 0.
 */
fun List<Lucky>.syncTargetLuckyState(cached: List<Lucky>) {
    forEachIndexed { index, lucky ->
        val old = cached.getOrNull(index) ?: return@forEachIndexed
        if (old.title == lucky.title) lucky.state = old.state
    }
}

/** The prizes' weights, index for index. */
fun List<Lucky>.toProbabilityList(): List<Double> = map { it.weight.toDouble() }

/** Clears the "just drawn" mark (state 1) before the next spin. */
fun clearHistoryBrevityState(list: List<Lucky>) {
    list.forEach { if (it.state == 1) it.state = 0 }
}

/*
 * Checks that LuckyControl, given eight prize weights, hands out each index 0 to 7 once per round,
 * answers -1 once the round is used up, and draws again after reset.
 */
package com.valvobex.wallpaper.ui.coins.lucky

import lottery.LuckyControl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LuckyControlTest {

    /**
     * Fills cumulative with running totals over the weight sum. For 30, 25, 15, 10, 10, 5, 3, 2
     * (sum 100) that gives 0.30, 0.55, 0.70 and so on, ending at 1.0.
     */
    private fun control(vararg weights: Int) = LuckyControl().apply {
        probabilities.addAll(weights.map { it.toDouble() })
        val sum = probabilities.sum()
        var running = 0.0
        probabilities.forEach { running += it; cumulative.add(running / sum) }
    }

    @Test
    fun aRoundDrawsEveryPrizeOnceThenStartsAgain() {
        val control = control(30, 25, 15, 10, 10, 5, 3, 2)

        val round = List(8) { control.pickIndex() }

        assertEquals((0..7).toSet(), round.toSet())
        assertEquals(-1, control.pickIndex())
        control.reset()
        assertTrue(control.pickIndex() in 0..7)
    }
}

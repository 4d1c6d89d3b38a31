package lottery

import kotlin.random.Random

/**
 * Draws the lucky wheel's prizes by weight, without repeats within a round.
 * [probabilities] holds the prizes' weights and [cumulative] their running shares of the total
 * (both filled by the screen); [lotteried] the indexes drawn in this round and [hitTest] their
 * cumulative values. In mode 1 the screen picks the last prize not yet hit itself.
 */
class LuckyControl {
    val lotteried: MutableList<Int> = mutableListOf()
    val probabilities: MutableList<Double> = mutableListOf()
    val cumulative: MutableList<Double> = mutableListOf()
    val hitTest: MutableList<Double> = mutableListOf()
    var mode = 0

    /** Records [index] as drawn in this round; an index outside the prizes or drawn already is ignored. */
    fun markLotteried(index: Int) {
        if (index !in probabilities.indices || lotteried.contains(index)) return
        lotteried.add(index)
        cumulative.getOrNull(index)?.let { hitTest.add(it) }
    }

    /**
     * Draws one of the prizes not drawn yet in this round, each with its weight's share of the
     * weights left, and records it. Returns -1 when every prize was drawn. When the weights left are
     * all 0, each prize left is equally likely.
     */
    fun pickIndex(): Int {
        val left = probabilities.indices.filter { !lotteried.contains(it) }
        if (left.isEmpty()) return -1
        val total = left.sumOf { probabilities[it].coerceAtLeast(0.0) }
        var index = left.last()
        if (total > 0) {
            var r = Random.nextDouble(total)
            for (i in left) {
                r -= probabilities[i].coerceAtLeast(0.0)
                if (r < 0) {
                    index = i
                    break
                }
            }
        } else {
            index = left[Random.nextInt(left.size)]
        }
        markLotteried(index)
        return index
    }

    /** Starts a new round: nothing drawn. */
    fun reset() {
        lotteried.clear()
        hitTest.clear()
    }
}

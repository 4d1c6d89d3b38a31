/*
 * Holds mutable filter state, two-slot arrays and a 0.9 weight, with no logic.
 */
package app.sensor

class LowPassFilter {
    val buffer = FloatArray(2)
    val history = FloatArray(2)

    var alpha = 0.9f
    var startTime = System.nanoTime().toFloat()
    var count = 0
    var lastValue = 0f
}

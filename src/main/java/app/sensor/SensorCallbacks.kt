/*
 * Holds a sensor delay rate, game rate by default, and optional start and update callbacks.
 */
package app.sensor

import android.hardware.SensorManager

class SensorCallbacks {

    var rate = SensorManager.SENSOR_DELAY_GAME
    var onStart: (() -> Unit)? = null
    var onUpdate: ((FloatArray) -> Unit)? = null
}

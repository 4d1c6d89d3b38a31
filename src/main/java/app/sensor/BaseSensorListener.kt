/*
 * Serves as the base for sensor listeners that keep a rotation matrix. Subclasses add sensors to
 * the list and write rotationMatrix under lock, while other threads copy it out through
 * getRotationMatrix under the same lock. start registers every listed sensor at game rate and stop
 * unregisters them all; the enabled flag makes repeated calls do nothing.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.Matrix

abstract class BaseSensorListener(protected var sensorManager: SensorManager) : SensorEventListener {

    protected val sensors = ArrayList<Sensor>()
    /**
     * Starts as identity, so reads before any sensor event report no rotation.
     */
    protected val rotationMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    protected val lock = Any()

    var enabled = false

    final override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * Registers for the sensors found; events arrive until stop().
     */
    fun start() {
        if (enabled) return
        enabled = true
        sensors.forEach { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
    }

    fun stop() {
        if (!enabled) return
        enabled = false
        sensorManager.unregisterListener(this)
    }

    /**
     * Copies the rotation so far into [out], 16 floats.
     */
    fun getRotationMatrix(out: FloatArray) {
        synchronized(lock) {
            // out must hold at least 16 floats or arraycopy throws.
            System.arraycopy(rotationMatrix, 0, out, 0, 16)
        }
    }

    protected fun clamp(value: Float): Float {
        return when {
            value < -1.0f -> -1.0f
            value > 1.0f -> 1.0f
            // NaN fails both comparisons above and is caught here; for example, 1.5 gives 1.0 and
            // NaN gives 0.0.
            value.isNaN() -> 0.0f
            else -> value
        }
    }
}

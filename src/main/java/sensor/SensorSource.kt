package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.valvobex.jbox2d.ImpulseProvider

/**
 * Turns accelerometer readings into pushes for the gravity renderers: a device held upright pushes
 * down the screen, tilted to the right it pushes right, and a shake pushes harder.
 */
class SensorSource(private val sensorManager: SensorManager) : SensorListener, ImpulseProvider,
    SensorEventListener {

    override var callback: ((Float, Float) -> Unit)? = null

    private var started = false

    override fun setImpulseListener(listener: ((Float, Float) -> Unit)?) {
        callback = listener
    }

    override fun start() {
        if (started) return
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun stop() {
        if (!started) return
        started = false
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor?.type != Sensor.TYPE_ACCELEROMETER) return
        // The accelerometer's x grows to the device's right side going up, its y to the top going
        // up; the screen's y grows downwards. One g gives a push of IMPULSE_PER_G.
        val x = -event.values[0] / SensorManager.STANDARD_GRAVITY * IMPULSE_PER_G
        val y = event.values[1] / SensorManager.STANDARD_GRAVITY * IMPULSE_PER_G
        callback?.invoke(x, y)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    companion object {
        private const val IMPULSE_PER_G = 0.2f
    }
}

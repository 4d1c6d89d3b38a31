/*
 * Integrates gyroscope rates into a running rotation and publishes it as the 4x4 matrix that
 * BaseSensorListener hands out. Each gyroscope event after the first turns the rate and elapsed
 * time into a small delta quaternion and multiplies it into rotation in place. The result is
 * copied to snapshot with its scalar flipped, and rotationMatrix is rebuilt from snapshot under
 * lock. The first event after construction or reset only stores its timestamp, and without a
 * gyroscope nothing is registered, so the matrix stays identity.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import app.math.Quaternion
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class RotationSensorListener(sensorManager: SensorManager) : BaseSensorListener(sensorManager) {

    companion object {
        var sEnabled: Boolean? = null
    }

    private val delta = Quaternion()
    private val rotation = Quaternion()
    private val snapshot = Quaternion()

    private var lastTimestamp = 0L

    init {
        sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)?.let {
            sensors.add(it)
        }
    }

    /**
     * Resets all three quaternions and zeroes lastTimestamp, so the next event only records its
     * time.
     */
    fun reset() {
        delta.reset()
        rotation.reset()
        lastTimestamp = 0L
        snapshot.reset()
    }

    final override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_GYROSCOPE) return

        if (lastTimestamp != 0L) {
            // Timestamps are in nanoseconds; for example, events 10,000,000 ns apart give dT =
            // 0.01 s.
            val dT = (event.timestamp - lastTimestamp) * 1e-9f
            val values = event.values
            var axisX = values[0]
            var axisY = values[1]
            var axisZ = values[2]

            // This is the angular speed in rad/s; dividing by it below makes the axis unit length.
            val magnitude = sqrt((axisX * axisX + axisY * axisY + axisZ * axisZ).toDouble())
            // A zero rate leaves the axis as it is, since there is no direction to normalise.
            if (magnitude > 0.0) {
                val invMag = magnitude.toFloat()
                axisX /= invMag
                axisY /= invMag
                axisZ /= invMag
            }

            // The angle is speed times time; for example, rates (0, 0, π) over 0.01 s give axis
            // (0, 0, 1) and halfAngle ≈ 0.0157, so delta ≈ (0, 0, 0.0157, -0.99988).
            val halfAngle = magnitude * dT / 2.0
            val sinHalf = sin(halfAngle)
            val cosHalf = cos(halfAngle)

            val deltaComponents = delta.components as FloatArray
            deltaComponents[0] = (axisX * sinHalf).toFloat()
            deltaComponents[1] = (axisY * sinHalf).toFloat()
            deltaComponents[2] = (sinHalf * axisZ).toFloat()
            // Index 3 holds the scalar part, as the products below show; it is stored negated
            // here, and snapshot negates the accumulated scalar again below.
            deltaComponents[3] = -cosHalf.toFloat()

            // Accumulate in place: rotation = delta * rotation
            val input = rotation
            val output = rotation
            val q = delta.components as FloatArray
            val out = output.components as FloatArray
            if (input != output) {
                val p = input.components as FloatArray
                out[3] = q[3] * p[3] - q[0] * p[0] - q[1] * p[1] - q[2] * p[2]
                out[0] = q[3] * p[0] + q[0] * p[3] + q[1] * p[2] - q[2] * p[1]
                out[1] = q[3] * p[1] + q[1] * p[3] + q[2] * p[0] - q[0] * p[2]
                out[2] = q[3] * p[2] + q[2] * p[3] + q[0] * p[1] - q[1] * p[0]
            } else {
                // Because input and output are both rotation, this branch runs: the old values go
                // to delta.scratch first, since out[3] is overwritten before the later lines read
                // p[3].
                val p = delta.scratch as FloatArray
                p[0] = out[0]
                p[1] = out[1]
                p[2] = out[2]
                p[3] = out[3]
                out[3] = q[3] * p[3] - q[0] * p[0] - q[1] * p[1] - q[2] * p[2]
                out[0] = q[3] * p[0] + q[0] * p[3] + q[1] * p[2] - q[2] * p[1]
                out[1] = q[3] * p[1] + q[1] * p[3] + q[2] * p[0] - q[0] * p[2]
                out[2] = q[3] * p[2] + q[2] * p[3] + q[0] * p[1] - q[1] * p[0]
            }

            val source = rotation.components as FloatArray
            val target = snapshot.components as FloatArray
            target[0] = source[0]
            target[1] = source[1]
            target[2] = source[2]
            target[3] = source[3]
            // Negate the scalar part before building the rotation matrix
            target[3] = -target[3]

            // The lock keeps getRotationMatrix on another thread from copying a half-written
            // matrix; a 16-float target makes getRotationMatrixFromVector fill a 4x4 matrix.
            synchronized(lock) {
                SensorManager.getRotationMatrixFromVector(
                    rotationMatrix,
                    snapshot.components as FloatArray
                )
            }
        }

        // Stored for every gyroscope event, including the first, which produces no rotation.
        lastTimestamp = event.timestamp
    }
}

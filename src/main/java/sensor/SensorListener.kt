package sensor

/**
 * Hands the device's tilt to [callback] as a push (x, y, y pointing down the screen) while started.
 */
interface SensorListener {
    var callback: ((Float, Float) -> Unit)?

    fun start()

    fun stop()
}

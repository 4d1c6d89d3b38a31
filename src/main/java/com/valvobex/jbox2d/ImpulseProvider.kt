package com.valvobex.jbox2d

/**
 * A source of pushes (x, y, y pointing down the screen), such as the device's motion sensors.
 */
interface ImpulseProvider {
    fun setImpulseListener(listener: ((Float, Float) -> Unit)?)

    fun start()

    fun stop()
}

package device

/**
 * Device capabilities found once per process. hasGyroscope is null until checked.
 */
object DeviceFeatures {
    var hasGyroscope: Boolean? = null
}

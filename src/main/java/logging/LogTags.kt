package logging

/**
 * Log tags of the app's layers.
 */
object LogTags {
    const val billing = "Billing"
}

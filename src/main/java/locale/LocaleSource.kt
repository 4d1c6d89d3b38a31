package locale

/**
 * The device's language and time zone, as SystemLocale reads them.
 */
interface LocaleSource {
    val language: String

    val timeZoneId: String
}

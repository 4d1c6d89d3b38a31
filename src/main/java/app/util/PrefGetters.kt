package app.util

/**
 * Readers of one preference each, over [SpUtils.sharedPreferences]. Callers check that the
 * preferences are set before invoking.
 */
class BooleanPrefGetter(private val key: String, private val defaultValue: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = SpUtils.sharedPreferences!!.getBoolean(key, defaultValue)
}

class IntPrefGetter(private val key: String, private val defaultValue: Int = 0) : () -> Int {
    override fun invoke(): Int = SpUtils.sharedPreferences!!.getInt(key, defaultValue)
}

class LongPrefGetter(private val key: String, private val defaultValue: Long = 0L) : () -> Long {
    override fun invoke(): Long = SpUtils.sharedPreferences!!.getLong(key, defaultValue)
}

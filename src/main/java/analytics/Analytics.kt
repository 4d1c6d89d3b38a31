package analytics

/**
 * The screen-parameter store: one process-wide map through which a screen hands values to the
 * next one it starts (source, wallpaper, diy_type, input_uri, ...). Values stay until removed or
 * until [cache] is cleared.
 */
@Suppress("UNCHECKED_CAST")
object Analytics {
    val dataMap = HashMap<String, Any?>()

    val cache: HashMap<String, Any?> get() = dataMap

    fun put(key: String, value: Any?): Analytics {
        dataMap[key] = value
        return this
    }

    fun putValue(key: String, value: Any?) = put(key, value)

    fun putParam(key: String, value: Any?) = put(key, value)

    fun <T> get(key: String): T? = dataMap[key] as T?

    fun <T> get(key: String, default: T): T = (dataMap[key] ?: default) as T

    /** The value under [key], taken out of the store when [remove] is true. */
    fun get(key: String, remove: Boolean): Any? = if (remove) dataMap.remove(key) else dataMap[key]

    fun getValue(key: String): Any? = dataMap[key]

    fun getParam(key: String): Any? = dataMap[key]

    fun getObject(key: String): Any? = dataMap[key]

    fun <T> getParcelable(key: String): T? = dataMap[key] as T?

    fun getString(key: String, default: String): String = dataMap[key] as? String ?: default

    fun getStringParam(key: String, default: String) = getString(key, default)

    fun getInt(key: String, default: Int = 0): Int = dataMap[key] as? Int ?: default

    fun remove(key: String): Any? = dataMap.remove(key)

    /**
     * The boolean_data flag the opening screen set (the coins center is opened with it from the
     * unlock flow); false when unset.
     */
    fun isEnabled(): Boolean = dataMap["boolean_data"] as? Boolean ?: false

    /** The same boolean_data flag as the unlock success page reads it: true after a puzzle unlock. */
    fun isPuzzleMode(): Boolean = isEnabled()
}

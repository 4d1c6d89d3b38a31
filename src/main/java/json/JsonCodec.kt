package json

import com.google.gson.Gson

/**
 * Reads and writes JSON through Gson for the settings stores that keep their values as strings.
 */
class JsonCodec {

    private val gson = Gson()

    /**
     * A null or empty string reads as null.
     */
    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)

    fun toJson(value: Any?): String = gson.toJson(value)

    fun toJson(value: Any?, type: Class<*>): String = gson.toJson(value, type)
}

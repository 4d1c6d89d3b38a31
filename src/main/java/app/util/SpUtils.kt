/*
 * Wraps one shared SharedPreferences instance. Each read and write goes through guardedGet, so a
 * missing instance gives the fallback value instead of a crash. The put methods return the object
 * so calls can be chained.
 */
package app.util

import android.content.SharedPreferences
import android.util.Log

/**
 * sharedPreferences must be assigned before any call; until then reads return their defaults and
 * writes are dropped with only a log line.
 */
object SpUtils {
    /**
     * Assigned from outside; nothing in this object sets it.
     */
    var sharedPreferences: SharedPreferences? = null

    /**
     * 未初始化时返回默认值，否则返回函数的结果
     *
     * @param value
     * 默认值
     * @param function0
     * 函数
     */
    fun <T> guardedGet(value: T, function0: () -> T): T {
        if (sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
            return value
        }

        // The lambdas use !! because they only run after the null check above.
        return function0.invoke()
    }

    fun getContinuousCheckInDays(): Int {
        return guardedGet(0) {
            sharedPreferences!!.getInt("continuous_check_in_days", 0)
        }
    }

    fun putInt(key: String, value: Int): SpUtils {
        return guardedGet(this) {
            // apply() queues the write without waiting for it to reach disk.
            sharedPreferences!!.edit().putInt(key, value).apply()
            this
        }
    }

    fun getBoolean(key: String): Boolean {
        return guardedGet(false) { sharedPreferences!!.getBoolean(key, false) }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return guardedGet(defValue) { sharedPreferences!!.getBoolean(key, defValue) }
    }

    fun putBoolean(key: String, value: Boolean): SpUtils {
        return guardedGet(this) {
            sharedPreferences!!.edit().putBoolean(key, value).apply()
            this
        }
    }

    fun putLong(key: String, value: Long): SpUtils {
        return guardedGet(this) {
            sharedPreferences!!.edit().putLong(key, value).apply()
            this
        }
    }

    fun getLong(key: String): Long {
        return guardedGet(0L) { sharedPreferences!!.getLong(key, 0L) }
    }
}

package settings

import android.content.SharedPreferences
import app.util.SpUtils

/** The app's stored settings (SpUtils' preferences, null before the Application sets them). */
object SettingsStore {
    fun get(): SharedPreferences? = SpUtils.sharedPreferences
}

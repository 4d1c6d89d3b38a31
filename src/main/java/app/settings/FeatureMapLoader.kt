/*
 * Rebuilds featureSets, which maps each key string to a set of strings, from property q of the
 * object that j_2.i returns for the app id. Entries without both "key" and "value" are skipped. A
 * later duplicate key overwrites an earlier one. An exception while parsing stops the loop but
 * keeps the entries already added.
 */
package app.settings

import com.facebook.internal.j_2
import com.facebook.internal.t_2
import org.json.JSONArray
import r1.a_2
import z0.p_2
import java.util.HashMap
import java.util.HashSet

object FeatureMapLoader {

    private var loaded: Boolean = false
    internal var featureSets = HashMap<String, HashSet<String>>()


    fun loadFeatures() {
        if (a_2.b(this)) return
        try {
            val appId = p_2.b()
            var settings = j_2.i(appId, false)
            // Returning here keeps the previous featureSets, since the reset comes after this
            // check.
            if (settings == null) {
                return
            }

            try {
                // Cleared before the empty check, so an absent or empty array leaves featureSets
                // empty.
                featureSets = HashMap<String, HashSet<String>>()
                val rawFeatures: JSONArray? = settings.q

                if (rawFeatures == null || rawFeatures.length() == 0) {
                    return
                }

                // Each entry maps a "key" string to a "value" array
                for (i in 0 until rawFeatures.length()) {
                    val jsonElement = rawFeatures.getJSONObject(i)
                    val hasKey = jsonElement.has("key")
                    val hasValue = jsonElement.has("value")
                    if (!hasKey || !hasValue) {
                        continue
                    }

                    val key = jsonElement.getString("key")
                    val value = jsonElement.getJSONArray("value")

                    if (key != null) {
                        val fadSet = t_2.e(value)
                        if (fadSet != null) {
                            featureSets[key] = fadSet
                        }
                    }
                }
            } catch (ignored: Exception) {}
        } catch (t: Throwable) {
            a_2.a(t, this)
        }
    }

}

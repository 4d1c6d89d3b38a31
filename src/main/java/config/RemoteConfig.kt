package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's reading of Firebase Remote Config. A key with no value reads as "" (0 for numbers),
 * and callers fall back to their defaults.
 */
object RemoteConfig {
    val remoteConfig: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()

    val config: FirebaseRemoteConfig get() = remoteConfig

    val instance: RemoteConfig get() = this

    val values: RemoteConfig get() = this

    val configValues: RemoteConfig get() = this

    fun getString(key: String): String = remoteConfig.getString(key)

    fun get(key: String): String = getString(key)

    fun getLong(key: String): Long = remoteConfig.getLong(key)

    fun getInt(key: String): Int = getString(key).toIntOrNull() ?: 0
}

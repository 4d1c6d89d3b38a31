package app.ads

import android.os.Bundle
import android.util.Log
import android.view.View
import app.util.SpUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.valvobex.wallpaper.data.model.Wallpaper
import ad.listener.AdEventListener

/**
 * Shared little helpers: showing and hiding views, the wallpaper fields that go with an analytics
 * event, the push topic subscription, and the ad registry's event listener.
 */
object ViewVisibilityUtils : AdEventListener {
    private const val TOPIC = "all_users"
    private const val KEY_HAS_SUBSCRIBE_TOPIC = "has_subscribe_topic"

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun conceal(view: View) {
        view.visibility = View.INVISIBLE
    }

    fun logError(throwable: Throwable) {
        Log.e("ViewVisibilityUtils", throwable.message, throwable)
    }

    fun logException(throwable: Throwable) = logError(throwable)

    /** A new push token: the topic is subscribed again. */
    fun initialize() {
        SpUtils.putBoolean(KEY_HAS_SUBSCRIBE_TOPIC, false)
        subscribeTopic()
    }

    fun subscribeTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                SpUtils.putBoolean(KEY_HAS_SUBSCRIBE_TOPIC, true)
            }
        }
    }

    /** The wallpaper's key, title and type with the source, over a copy of [extra]. */
    fun wallpaperBundle(wallpaper: Wallpaper?, source: String, extra: Bundle?): Bundle {
        val bundle = if (extra != null) Bundle(extra) else Bundle()
        if (wallpaper != null) {
            putWallpaperInfo(wallpaper, source, bundle)
        } else {
            bundle.putString("source", source)
        }
        return bundle
    }

    /** The same extras as [wallpaperBundle], under the name the puzzle reports use. */
    fun buildWallpaperReportExtra(wallpaper: Wallpaper, source: String, extra: Bundle?): Bundle =
        wallpaperBundle(wallpaper, source, extra)

    fun putWallpaperInfo(wallpaper: Wallpaper, source: String, extra: Bundle) {
        extra.putString("source", source)
        extra.putString("key", wallpaper.key)
        extra.putString("title", wallpaper.title)
        extra.putString("type", wallpaper.type.toString())
    }

    /** [extra] (or a new bundle) with the position [id] under "position", padded to [digits] digits. */
    fun withPosition(id: Int, extra: Bundle?, digits: Int): Bundle {
        val bundle = extra ?: Bundle()
        bundle.putString("position", id.toString().padStart(digits, '0'))
        return bundle
    }
}

/*
 * Holds helpers that start app screens and helpers that do reflection while turning failures into
 * null or false. openCoinsCenter starts its screen right away. createDetailIntent only builds an
 * intent, choosing between two detail activities from a remote config value and ad availability.
 * The reflection helpers form a chain: load a class by name, look up a method on it, then invoke
 * it. Each step returns null when CrashGuard reports this object disabled or when the step fails,
 * so callers must null-check before the next step.
 */
package app.launcher

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import app.wallpaper.launchSafely
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ads.AdAvailability
import analytics.Analytics
import config.RemoteConfig
import app.safety.CrashGuard
import app.util.ActivityStarter
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.detail.WallpaperDetailTestActivity
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ActivityLauncher {

    /**
     * Returns whatever launchSafely reports: true once launch returns, false after a logged
     * exception.
     */
    fun <I> launch(launcher: ActivityResultLauncher<I>, input: I): Boolean = launcher.launchSafely(input)

    fun openCoinsCenter(
        context: Context,
        source: String,
        extraBundle: Bundle?,
        animate: Boolean = false
    ) {

        // Inside apply, the source, the bundle when non-null and the animate flag are passed to
        // Analytics.put, not to putExtra.
        val intent = Intent(context, CoinsCenterActivity::class.java).apply {
            Analytics.put("source", source)
            extraBundle?.let { Analytics.put("extraBundle", it) }
            Analytics.put("boolean_data", animate)
        }

        // Checked before starting because overridePendingTransition exists only on Activity; it
        // must be called right after the start to affect that transition.
        val isActivity = context is Activity
        ActivityStarter.start(context, intent)

        if (animate && isActivity) {
            (context as Activity).overridePendingTransition(
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom
            )
        }
    }

    fun createDetailIntent(
        context: Context,
        source: String,
        wallpaper: Wallpaper
    ): Intent {
        // For example, a config value of "1" with no ad available picks
        // WallpaperDetailTestActivity, while "0" or an available ad picks WallpaperDetailActivity.
        val intent = if (shouldOpenNativeDetail()) {
            Intent(context, WallpaperDetailTestActivity::class.java)
        } else {
            Intent(context, WallpaperDetailActivity::class.java)
        }

        intent.apply {
            putExtra("source", source)
            // The cast selects the String overload of putExtra, so the key is present with a null
            // value; the wallpaper itself goes to Analytics.put.
            putExtra("wallpaper_key", null as String?)
            Analytics.put("wallpaper_details", wallpaper)
        }

        return intent
    }

    private fun shouldOpenNativeDetail(): Boolean {

        val key = "wallpaper_detail_native"

        // An empty value counts as off; a non-numeric value makes toInt throw
        // NumberFormatException, which this method does not catch; the config is read twice.
        return RemoteConfig.get(key).isNotEmpty() &&
            RemoteConfig.get(key).toInt() != 0 &&
            !AdAvailability.isAvailable()
    }

    @JvmStatic
    fun loadClass(className: String): Class<*>? {
        if (CrashGuard.isDisabled(ActivityLauncher::class.java)) {
            return null
        }

        // A missing class returns null without a report; any other throwable, such as a failing
        // static initialiser, is reported to CrashGuard first.
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: Throwable) {
            CrashGuard.report(e, ActivityLauncher::class.java)
            null
        }
    }

    @JvmStatic
    fun getMethodSafely(
        loadedClass: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        if (CrashGuard.isDisabled(ActivityLauncher::class.java)) {
            return null
        }

        return try {
            // getMethod finds only public methods, inherited ones included, whose parameter types
            // match exactly.
            loadedClass.getMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            CrashGuard.report(e, ActivityLauncher::class.java)
            null
        }
    }

    @JvmStatic
    fun getDeclaredMethodSafely(
        loadedClass: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        if (CrashGuard.isDisabled(ActivityLauncher::class.java)) {
            return null
        }

        return try {
            // getDeclaredMethod also finds non-public methods, but only those declared on this
            // class itself, not inherited ones.
            loadedClass.getDeclaredMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            CrashGuard.report(e, ActivityLauncher::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethodSafely(
        loadedClass: Class<*>,
        method: Method,
        instance: Any?,
        vararg args: Any?
    ): Any? {
        if (CrashGuard.isDisabled(ActivityLauncher::class.java)) {
            return null
        }

        return try {
            // A null instance passes through for static methods; a non-null one of the wrong type
            // makes cast throw ClassCastException, which is reported and yields null.
            val target = if (instance != null) loadedClass.cast(instance) else instance
            // invoke also returns null for void methods, so a null result does not by itself mean
            // failure.
            method.invoke(target, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            // An exception thrown inside the invoked method arrives wrapped here and becomes null
            // without a CrashGuard report.
            null
        } catch (e: Throwable) {
            CrashGuard.report(e, ActivityLauncher::class.java)
            null
        }
    }
}

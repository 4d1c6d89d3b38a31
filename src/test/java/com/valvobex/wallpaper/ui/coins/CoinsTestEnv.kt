package com.valvobex.wallpaper.ui.coins

import ad.config.AdRegistry
import ad.placements.AdSlot
import ad.placements.BannerAdUtils
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.launcher.ActivityLauncher
import app.util.ResourceReader
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.valvobex.stubserver.ContentServer
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.data.apimodel.toWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import common.ActivityStack
import di.AppContainer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracker.ActivityTracker

/**
 * The app's start for the coin screens: the real Application has run; a user past the first-run
 * dialogs; Remote Config values (none unless given); the ad config from res/raw, set as the
 * splash sets it, once the Application's ad start (initAds, on an IO thread, which first clears
 * the ad-ready flags) is over.
 */
object CoinsTestEnv {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun start(remoteDefaults: Map<String, Any> = emptyMap()) {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        ContentServer.start()
        analytics.Analytics.cache.clear()
        AppContainer.wallpapersRepository = null
        SpUtils.putBoolean("android_notification", true).putBoolean("UMP_SHOW", true)
            .putBoolean("privacy_policy_accepted", true)
        ActivityTracker.activities.clear()
        ActivityTracker.currentActivityRef = null
        ActivityStack.activities.clear()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteDefaults)
        var quiet = 0
        repeat(250) {
            if (quiet >= 3) return@repeat
            Thread.sleep(20)
            val busy = Thread.getAllStackTraces().values.any { s -> s.any { it.className.startsWith("ad.placements.AdInitCoroutine") } }
            quiet = if (busy || AdRegistry.listener == null) 0 else quiet + 1
        }
        BannerAdUtils.sdkInitialized = true
        BannerAdUtils.adConsentGranted = true
        AdRegistry.configs.forEach { it.clear() }
        AdSlot.updateConfig(Gson().fromJson(ResourceReader.readRawResource(app, R.raw.ad_config), AdConfig::class.java))
    }

    /** The main screen, as the splash hands over to it. */
    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(3) }

    /** The continuous check-in dialog the main screen shows, if any. */
    fun MainActivity.checkInDialog() = (supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<ContinuousCheckInDialogFragment>().firstOrNull()

    /** The detail page of the content server's wallpaper [key], opened as the feed opens it, with [coins] in hand. */
    fun detail(key: String, coins: Int, remote: Map<String, Any> = emptyMap()): WallpaperDetailActivity {
        start(remote)
        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis()).putInt("user_coins_balance", coins)
        val wallpaper = runBlocking { (WallpapersRemoteDataSource(app).getWallpaper(key) as Result.Success).data.item!!.toWallpaper(true)!! }
        val intent = ActivityLauncher.createDetailIntent(app, "home", wallpaper)
        return Robolectric.buildActivity(WallpaperDetailActivity::class.java, intent).setup().get().also { idle(3) }
    }

    /** Taps [id]; a tap while the author label shows only hides the label. */
    fun WallpaperDetailActivity.tap(id: Int) {
        if (findViewById<View>(R.id.tv_wallpaper_author).isShown) findViewById<View>(id).performClick()
        findViewById<View>(id).performClick()
        idle(1)
    }

    /** Builds the activity [T] that the app started last. */
    inline fun <reified T : Activity> opened(): T {
        var intent = shadowOf(app).nextStartedActivity
        while (intent != null && intent.component?.className != T::class.java.name) intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(T::class.java, intent!!).setup().get().also { idle() }
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(3)
    }

    /** Runs the main looper over [seconds] seconds of its clock, with a little real time for threads. */
    fun idle(seconds: Long = 10) = repeat((seconds * 10).toInt()) { step() }

    /** Runs the main looper until [done] holds, at most 15 seconds of its clock. */
    fun waitFor(done: () -> Boolean) {
        repeat(150) { if (done()) return else step() }
        check(done()) { "timed out" }
    }

    fun layout(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 4000)
    }

    val balance: Int get() = SpUtils.sharedPreferences!!.getInt("user_coins_balance", 0)
}

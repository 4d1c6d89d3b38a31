package com.valvobex.wallpaper.ui.coins

import ad.config.AdRegistry
import ad.placements.AdSlot
import ad.placements.BannerAdUtils
import analytics.Analytics
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.util.ResourceReader
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.misc.ad.AdConfig
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracker.ActivityTracker

/**
 * What the app's start does before a coin screen opens, done again by hand so each test starts
 * from the same place: the app context, fresh preferences and repository, Remote Config values
 * (none unless given), the ad config from res/raw with the ad SDK ready ([adCounts] ads kept
 * loaded at the positions named there, as a remote ad config may ask), the activity in front, and
 * a framework clock on today's date.
 */
object CoinsTestEnv {
    lateinit var app: Application

    fun start(
        remoteDefaults: Map<String, Any> = emptyMap(),
        adCounts: Map<String, Int> = emptyMap()
    ): Application {
        app = RuntimeEnvironment.getApplication()
        // The app's own code reads the real clock; the framework's DateUtils reads Robolectric's.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        WallpaperApplication.context = app
        SpUtils.sharedPreferences = app.getSharedPreferences("coins_test", Context.MODE_PRIVATE)
        Analytics.cache.clear()
        di.AppContainer.wallpapersRepository = null
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteDefaults)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                ActivityTracker.currentActivityRef = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        BannerAdUtils.sdkInitialized = true
        BannerAdUtils.adConsentGranted = true
        AdRegistry.configs.forEach { it.clear() }
        val config = Gson().fromJson(ResourceReader.readRawResource(app, R.raw.ad_config), AdConfig::class.java)
        AdSlot.updateConfig(config.copy(adPositions = config.adPositions?.map {
            it.copy(count = adCounts[it.oid] ?: it.count)
        }))
        return app
    }

    /**
     * Runs the main looper over the next [seconds] seconds of its clock, giving the threads it
     * waits for (list diffing, the content server) a little real time at each step.
     */
    fun idle(seconds: Long = 10) {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
    }

    /** Runs the main looper until [done] holds, at most [seconds] seconds of its clock. */
    fun waitFor(seconds: Long = 15, done: () -> Boolean) {
        repeat((seconds * 10).toInt()) {
            if (done()) return
            idle(0)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        if (!done()) throw AssertionError("timed out")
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

/*
 * Test helpers that reset process-wide state, run the main looper until a condition holds, and
 * start activities the way the launcher does. reset must run before each test, because the
 * trackers, the activity stack and the notification scheduler are process-wide objects that
 * outlive a single test. coldStart builds the splash, then builds the activity the splash started
 * from the intent it queued.
 */
package com.valvobex.wallpaper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.stubserver.ContentServer
import com.valvobex.wallpaper.notification.LocalNotificationScheduler
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.splash.SplashActivity
import common.ActivityStack
import di.AppContainer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracker.ActivityTracker
import java.time.Duration

/** The app's start as the launcher makes it, for the tests that begin there. */
object AppStart {
    val app get() = RuntimeEnvironment.getApplication()

    /** A fresh process of a user past the first-run dialogs; the content server is up. */
    fun reset() {
        // Moves the device clock to the wall clock, matching the timestamps stored below.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        ContentServer.start()
        // Drops the repository the container held from a previous test.
        AppContainer.wallpapersRepository = null
        SpUtils.sharedPreferences = app.getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)
        SpUtils.putBoolean("android_notification", true).putBoolean("UMP_SHOW", true)
            .putBoolean("privacy_policy_accepted", true)
            .putLong("last_continuous_check_in_time", System.currentTimeMillis())
        ActivityTracker.activities.clear()
        ActivityTracker.currentActivityRef = null
        ActivityStack.activities.clear()
        LocalNotificationScheduler.scheduledTasks.clear()
        LocalNotificationScheduler.pendingIntents.clear()
    }

    /**
     * Each round sleeps 20ms of real time for background threads, then advances the main looper by
     * 100ms; it fails after 30 seconds of uptime.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = SystemClock.uptimeMillis() + 30_000
        while (!condition()) {
            check(SystemClock.uptimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    fun nextStarted(target: Class<out Activity>): Intent {
        var found: Intent? = null
        waitFor(target.simpleName) {
            // nextStartedActivity removes each intent from the queue, so intents for other
            // activities met while waiting are discarded.
            found = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == target.name }
            found != null
        }
        return found!!
    }

    /**
     * Fails by timeout if the target was never started.
     */
    fun <T : Activity> open(target: Class<T>): T = Robolectric.buildActivity(target, nextStarted(target)).setup().get()

    /** The launcher (or a notification) starts the splash, which opens the main screen. */
    fun coldStart(launch: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        Robolectric.buildActivity(SplashActivity::class.java, launch.setClass(app, SplashActivity::class.java)).setup()
        return open(MainActivity::class.java)
    }

    /** Lays the list out; its first row showing [text] in nameTV, or its first row. */
    fun RecyclerView.child(text: String? = null): View? {
        // A fixed 1080x2400 layout makes the RecyclerView create its visible rows without a
        // window.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
        // With text null the first row matches; rows without a nameTV never match a given text.
        return (0 until childCount).map { getChildAt(it) }
            .firstOrNull { text == null || it.findViewById<TextView>(R.id.nameTV)?.text?.toString() == text }
    }

    fun MainActivity.drawerEntry(name: Int) {
        val list = findViewById<RecyclerView>(R.id.drawerRV)
        // Waits because the drawer's rows may arrive after the list is first laid out.
        waitFor("drawer entry") { list.child(getString(name)) != null }
        list.child(getString(name))!!.performClick()
    }
}

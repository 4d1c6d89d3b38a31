package com.valvobex.wallpaper.ui.diy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diy.resource.FileCache
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valvobex.stubserver.ContentServer
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseBgActivity
import com.valvobex.wallpaper.ui.diy.complete.DiyCompleteActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import common.ActivityStack
import di.AppContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracker.ActivityTracker
import java.io.File
import java.time.Duration

/** J17: the DIY screens as the app opens them, from the DIY type list on. */
@RunWith(RobolectricTestRunner::class)
class DiyTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val base = ContentServer.start()
        AppContainer.wallpapersRepository = null
        SpUtils.sharedPreferences = app.getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)
        SpUtils.putBoolean("android_notification", true).putBoolean("UMP_SHOW", true)
            .putBoolean("privacy_policy_accepted", true)
        ActivityTracker.activities.clear()
        ActivityStack.activities.clear()
        // The built-in backgrounds come from the content server.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            "diy_image_background" to """{"contents":[{"imgUrl":"${base}images/diy_bg_1.png"}]}""",
            "diy_4d_image_background" to """{"contents":[{"imgUrl":"${base}images/diy_bg_2.png"}]}"""))
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = SystemClock.uptimeMillis() + 30_000
        while (!condition()) {
            check(SystemClock.uptimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun started(from: Activity, target: Class<out Activity>): Intent {
        var intent: Intent? = null
        waitFor(target.simpleName) { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(target.name, intent!!.component?.className)
        return intent!!
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun tap(list: RecyclerView, position: Int) {
        waitFor("row $position") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position) != null
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The DIY type list's row [row] (1 photo, 3 parallax, 4 gravity) opens the background grid. */
    private fun choseBackground(row: Int): DiyChoseBgActivity {
        val action = Robolectric.buildActivity(DiyActionActivity::class.java).setup().get()
        tap(action.findViewById(R.id.recycler_list), row)
        val chose = open(DiyChoseBgActivity::class.java, started(action, DiyChoseBgActivity::class.java))
        // Cell 0 is the album, cell 1 the server's background.
        tap(chose.findViewById(R.id.recycler_list), 1)
        return chose
    }

    @Test
    fun aBuiltInBackgroundIsPreviewedSavedAndCompleted() {
        val chose = choseBackground(1)
        val preview = open(DiyPreviewActivity::class.java, started(chose, DiyPreviewActivity::class.java))
        preview.findViewById<View>(R.id.tv_positive).performClick()
        started(preview, DiyCompleteActivity::class.java)
        val saved = File(FileCache.getDir("diy"), "diy_resources.json").readText()
        assertTrue(saved, saved.contains("diy/photo/img_"))
    }
}

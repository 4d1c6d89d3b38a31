package com.valvobex.wallpaper.ui.setas

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.launcher.ActivityLauncher
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valvobex.stubserver.ContentServer
import com.valvobex.wallpaper.data.apimodel.toFeedItems
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.drawer.DrawerFragment
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.rateus.RateUsDialogFragment
import common.ActivityStack
import di.AppContainer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/**
 * J5 and J19 from a wallpaper's detail page, opened as the feed opens it: the set-as sheet sets
 * the picture through WallpaperManager and writes the history; then the success page or rate us.
 */
@RunWith(RobolectricTestRunner::class)
class SetAsWallpaperTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        ContentServer.start()
        AppContainer.wallpapersRepository = null
        File(app.filesDir, "history.json").delete()
        SpUtils.sharedPreferences = app.getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)
        SpUtils.putBoolean("android_notification", true).putBoolean("UMP_SHOW", true)
            .putBoolean("privacy_policy_accepted", true)
        ActivityTracker.activities.clear()
        ActivityStack.activities.clear()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The server's "more" page, as the app turns it into wallpapers. */
    private fun morePage(): List<Wallpaper> = runBlocking {
        val page = WallpapersRemoteDataSource(app).getRecommendWallpapers(0, 30) as Result.Success
        page.data.sections!!.toFeedItems(false).filterIsInstance<Wallpaper>()
    }

    private fun openDetail(key: String): WallpaperDetailActivity {
        val intent = ActivityLauncher.createDetailIntent(app, "home", morePage().first { it.key == key })
        return Robolectric.buildActivity(WallpaperDetailActivity::class.java, intent).setup().get()
    }

    /** Taps set on the detail page, then [option] on the set-as sheet, and waits for the history entry. */
    private fun setAs(detail: WallpaperDetailActivity, option: Int): Wallpaper {
        val set = detail.findViewById<View>(R.id.tv_function)
        // The author label shows with the page's buttons; a first tap only hides it.
        if (detail.findViewById<View>(R.id.tv_wallpaper_author).isShown) set.performClick()
        set.performClick()
        var sheet: WallpaperSetAsFragment? = null
        waitFor("the set-as sheet") {
            sheet = detail.supportFragmentManager.fragments.filterIsInstance<WallpaperSetAsFragment>().firstOrNull()
            sheet?.view != null
        }
        sheet!!.requireView().findViewById<View>(option).performClick()
        var saved: Wallpaper? = null
        waitFor("the history entry") {
            val history = runBlocking { WallpapersLocalDataSource(app).getWallpapersHistory() }
            saved = (history as? Result.Success)?.data?.wallpapers?.firstOrNull { it.state.set != 0 }
            saved != null && detail.supportFragmentManager.fragments.none { it is WallpaperSetAsFragment }
        }
        return saved!!
    }

    private fun wallpaperManager() = shadowOf(WallpaperManager.getInstance(app))

    private fun nextStarted(from: android.app.Activity): Intent? = shadowOf(from).nextStartedActivity

    @Test
    fun homeSetsTheWallpaperAndOpensTheSuccessPageWithTheMoreGridAndItsHistoryButton() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("set_success_page" to "1"))
        SpUtils.putBoolean("rate_dialog_shown", true)
        val detail = openDetail("photo_1")

        val saved = setAs(detail, R.id.setAsWallpaperTV)

        assertEquals("photo_1", saved.key)
        assertEquals(1, saved.state.set)
        assertNotNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_LOCK))
        val started = nextStarted(detail)!!
        assertEquals(SetWpSuccessActivity::class.java.name, started.component?.className)

        val success = Robolectric.buildActivity(SetWpSuccessActivity::class.java, started).setup().get()
        val list = success.findViewById<RecyclerView>(R.id.recycler_list)
        val more = morePage().map { it.key }
        waitFor("the more grid") { list.adapter!!.itemCount > more.size }
        val listed = (0 until list.adapter!!.itemCount).mapNotNull { (list.adapter as SetWpSuccessListAdapter).getItem(it) as? Wallpaper }
        assertEquals(more, listed.map { it.key })

        success.findViewById<View>(R.id.btn_history).performClick()
        assertEquals(MyWallpaperActivity::class.java.name, nextStarted(success)!!.component?.className)
    }

    @Test
    fun lockAndBothSetTheirScreens() {
        SpUtils.putBoolean("rate_dialog_shown", true)
        val detail = openDetail("photo_2")

        setAs(detail, R.id.setAsScreenlockTV)
        assertNotNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_LOCK))
        assertNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_SYSTEM))

        File(app.filesDir, "history.json").delete()
        setAs(detail, R.id.setAsBothTV)
        assertNotNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    private fun rateDialog(manager: FragmentManager): View {
        var dialog: RateUsDialogFragment? = null
        waitFor("rate us") {
            dialog = manager.fragments.filterIsInstance<RateUsDialogFragment>().firstOrNull()
            dialog?.view != null
        }
        return dialog!!.requireView()
    }

    @Test
    fun afterTheFirstSetFiveStarsOpenTheSuccessPageWhichOpensTheStoreOnce() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("set_success_page" to "1"))
        val detail = openDetail("photo_3")
        setAs(detail, R.id.setAsWallpaperTV)
        val rate = rateDialog(detail.supportFragmentManager)

        rate.findViewById<View>(R.id.start5IV).performClick()
        rate.findViewById<View>(R.id.rateBtn).performClick()
        var started: Intent? = null
        waitFor("the success page") { started = nextStarted(detail); started != null }
        assertEquals(SetWpSuccessActivity::class.java.name, started!!.component?.className)

        val success = Robolectric.buildActivity(SetWpSuccessActivity::class.java, started).setup()
        success.pause().resume().pause()
        val store = nextStarted(success.get())!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertEquals(app.packageName, store.data?.getQueryParameter("id"))
        assertNull(nextStarted(success.get()))
    }

    @Test
    fun fromTheDrawerFewerStarsSendTheFeedbackMail() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.supportFragmentManager.fragments.filterIsInstance<DrawerFragment>().single()
        val entries = drawer.requireView().findViewById<RecyclerView>(R.id.drawerRV)
        entries.measure(0, 0)
        entries.layout(0, 0, 800, 3000)
        val rateUs = app.getString(R.string.rate_us)
        (0 until entries.childCount).map { entries.getChildAt(it) }
            .first { hasText(it, rateUs) }
            .performClick()
        val rate = rateDialog(drawer.childFragmentManager)

        rate.findViewById<View>(R.id.start3IV).performClick()
        rate.findViewById<View>(R.id.rateBtn).performClick()
        waitFor("the feedback step") { rate.findViewById<View>(R.id.feedbackBtn).isShown }
        rate.findViewById<View>(R.id.feedbackBtn).performClick()

        val mail = nextStarted(main)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + app.getString(R.string.feedback_email), mail.dataString)
        assertEquals(app.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    private fun hasText(row: View, text: String) =
        ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
}

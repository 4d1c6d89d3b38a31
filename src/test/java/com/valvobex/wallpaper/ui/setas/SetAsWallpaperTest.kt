/*
 * Robolectric tests of setting a wallpaper from its detail page, opened with an intent from
 * ActivityLauncher.createDetailIntent built on wallpapers read from the stub server. tapSetAs
 * opens the set-as sheet and taps an option, and setAs waits for history.json to hold a set entry
 * and for the sheet to close. Results are read back from ShadowWallpaperManager, the started
 * intents, the live services' shared preferences and downloaded files, and history read afresh.
 * setUp deletes history.json and fakes the device memory, and each test chooses with remote config
 * and rate_dialog_shown whether the success page or the rate us dialog follows.
 */
package com.valvobex.wallpaper.ui.setas

import android.app.Activity
import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.launcher.ActivityLauncher
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kk.parallax.threed.wallpaper.ParallaxWallpaperService
import com.kk.parallax.threed.wallpaper.WallpaperSettings
import com.kk.parallax3d.model.ParallaxImage
import com.valvobex.wallpaper.AppStart
import com.valvobex.animwallpaper.AnimWallpaperService
import com.valvobex.animwallpaper.AnimWallpaperSettings
import com.valvobex.gwp.GravityWallpaperManager
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.videowallpaper.VideoWallpaperService
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWallpaperManager
import java.io.File
import java.net.URI

/**
 * From a wallpaper's detail page, opened as the feed opens it: the set-as sheet sets
 * the picture through WallpaperManager or hands a live wallpaper's data to its own service, and
 * writes the history; then the success page or rate us.
 */
@RunWith(RobolectricTestRunner::class)
class SetAsWallpaperTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppStart.reset()
        // Old entries would satisfy the history waits at once, since setAs takes the first entry
        // with a set state.
        File(app.filesDir, "history.json").delete()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        // A phone's memory (Robolectric reports none); the parallax preview sizes itself by it.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
    }

    private fun waitFor(what: String, condition: () -> Boolean) = AppStart.waitFor(what, condition)

    /** A page of the server, as the app turns it into wallpapers (with parallax, as on a phone with a gyroscope). */
    private fun page(name: String): List<Wallpaper> = runBlocking {
        // Read through a new remote data source, as the app reads pages; a non-Success result
        // throws a ClassCastException.
        val page = WallpapersRemoteDataSource(app).getWallpapers(name, 0, 30) as Result.Success
        // Only wallpaper rows are kept, so section headers and other feed rows drop out.
        page.data.sections!!.toFeedItems(true).filterIsInstance<Wallpaper>()
    }

    private fun openDetail(key: String, page: String = "more"): WallpaperDetailActivity {
        // Opened with the source "home" and the wallpaper as the page parses it; a missing key
        // makes first throw.
        val intent = ActivityLauncher.createDetailIntent(app, "home", page(page).first { it.key == key })
        return Robolectric.buildActivity(WallpaperDetailActivity::class.java, intent).setup().get()
    }

    /** Taps set on the detail page, then [option] on the set-as sheet. */
    private fun tapSetAs(detail: WallpaperDetailActivity, option: Int): WallpaperSetAsFragment {
        // tv_function on the detail page opens the set-as sheet.
        detail.findViewById<View>(R.id.tv_function).performClick()
        var sheet: WallpaperSetAsFragment? = null
        waitFor("the set-as sheet") {
            sheet = detail.supportFragmentManager.fragments.filterIsInstance<WallpaperSetAsFragment>().firstOrNull()
            sheet?.view != null
        }
        // option is the view id of a sheet row, such as setAsScreenlockTV.
        sheet!!.requireView().findViewById<View>(option).performClick()
        return sheet!!
    }

    /** Sets the wallpaper through [option] and waits for its history entry. */
    private fun setAs(detail: WallpaperDetailActivity, option: Int): Wallpaper {
        tapSetAs(detail, option)
        var saved: Wallpaper? = null
        waitFor("the history entry") {
            saved = history().firstOrNull { it.state.set != 0 }
            // Waits for the sheet to close as well, so the next step starts after the whole set-as
            // flow has ended.
            saved != null && detail.supportFragmentManager.fragments.none { it is WallpaperSetAsFragment }
        }
        return saved!!
    }

    /** history.json, read as after a restart. */
    private fun history() =
        (runBlocking { WallpapersLocalDataSource(app).getWallpapersHistory() } as? Result.Success)?.data?.wallpapers.orEmpty()

    private fun wallpaperManager() = shadowOf(WallpaperManager.getInstance(app))

    /**
     * Each call removes the intent it returns from the shadow's queue, so a second call sees the
     * next start or null.
     */
    private fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    @Test
    fun homeSetsTheWallpaperAndOpensTheSuccessPageWithTheMoreGridAndItsHistoryButton() {
        // "1" turns on the success page after a set.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("set_success_page" to "1"))
        // Marking rate us as shown keeps the rate dialog from opening after the set.
        SpUtils.putBoolean("rate_dialog_shown", true)
        val detail = openDetail("photo_1")

        val saved = setAs(detail, R.id.setAsWallpaperTV)

        assertEquals("photo_1", saved.key)
        assertEquals(1, saved.state.set)
        assertNotNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_SYSTEM))
        // Home sets only the system wallpaper, leaving the lock screen's empty.
        assertNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_LOCK))
        val started = nextStarted(detail)!!
        assertEquals(SetWpSuccessActivity::class.java.name, started.component?.className)

        val success = Robolectric.buildActivity(SetWpSuccessActivity::class.java, started).setup().get()
        val list = success.findViewById<RecyclerView>(R.id.recycler_list)
        val more = page("more").map { it.key }
        // Rows whose item is not a Wallpaper give null and are skipped.
        val listed = { (0 until list.adapter!!.itemCount).mapNotNull { (list.adapter as SetWpSuccessListAdapter).getItem(it) as? Wallpaper } }
        // The user scrolls down the grid, which pages in the rest.
        waitFor("the more grid") { list.scrollBy(0, 2000); listed().size >= more.size }
        // Same keys, same order as the server's more page.
        assertEquals(more, listed().map { it.key })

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
        // Clears the lock bitmap from the first set, so the second check sees only what both sets.
        ShadowWallpaperManager.reset()
        setAs(detail, R.id.setAsBothTV)
        assertNotNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNotNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun eachLiveKindStoresItsDataAndStartsItsOwnService() {
        SpUtils.putBoolean("rate_dialog_shown", true)
        // Fails if the service's preference file lacks the key.
        fun prefs(name: String, key: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null)!!
        // Each stored URL is read as a file URI and must name a non-empty local file, i.e. the
        // asset was downloaded.
        val files = { urls: List<String> -> urls.forEach { assertTrue(it, File(URI(it)).length() > 0) } }
        // Per kind: wallpaper key, the server page holding it, the service that must be chosen,
        // and a check of what was stored for it.
        val kinds = listOf(
            Triple("video_1", "live", VideoWallpaperService::class.java) to { _: Wallpaper ->
                files(listOf(prefs("video_wallpaper_setting", "video_path")))
            },
            Triple("anim_1", "home", AnimWallpaperService::class.java) to { w: Wallpaper ->
                val config = AnimWallpaperSettings.settings.converter.convert(prefs("anim_wallpaper_settings", "anim_wallpaper_config"))
                assertEquals((w as AnimWallpaper).animImage.wallpaperZip, config!!.wallpaperUrl)
            },
            Triple("parallax_1", "4d", ParallaxWallpaperService::class.java) to { w: Wallpaper ->
                val image = WallpaperSettings.json.fromJson(prefs("parallax_wallpaper_setting", "parallax_image"), ParallaxImage::class.java)
                assertEquals((w as ParallaxWallpaper).parallaxImage.layers.size, image.layers.size)
                files(image.layers.map { it.url })
            },
            Triple("gravity_1", "gravity", GravityWallpaperService::class.java) to { w: Wallpaper ->
                val elements = GravityWallpaperManager.load(app)!!
                assertEquals((w as GravityWallpaper).gravityImage.bgColor, elements.bgColor)
                files(elements.elements.map { it.url } + elements.bgUrl)
            },
        )
        for ((kind, stored) in kinds) {
            val (key, page, service) = kind
            val detail = openDetail(key, page)
            val sheet = tapSetAs(detail, R.id.setAsWallpaperTV)
            // Live kinds hide the lock-screen option.
            assertFalse(sheet.requireView().findViewById<View>(R.id.setAsScreenlockTV).isShown)
            var chooser: Intent? = null
            waitFor("the live wallpaper chooser for $key") {
                // Live wallpapers go through the system chooser, started for a result.
                chooser = shadowOf(detail).nextStartedActivityForResult?.intent
                chooser != null
            }
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser!!.action)
            assertEquals(
                ComponentName(app, service),
                chooser!!.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java)
            )
            // The chooser's OK is delivered by hand, standing in for the user confirming.
            shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null)
            waitFor("the history entry of $key") { history().any { it.key == key && it.state.set == 1 } }
            // Stored data is checked against the same wallpaper read again from the server.
            stored(page(page).first { it.key == key })
        }
    }

    private fun rateDialog(manager: FragmentManager): View {
        var dialog: RateUsDialogFragment? = null
        waitFor("rate us") {
            dialog = manager.fragments.filterIsInstance<RateUsDialogFragment>().firstOrNull()
            dialog?.view != null
        }
        return dialog!!.requireView()
    }

    /**
     * Without rate_dialog_shown the rate dialog opens after the set; five stars then rate leads to
     * the success page.
     */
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
        // Resumes and pauses again, to check that a second resume starts nothing more.
        success.pause().resume().pause()
        // Its first resume opened the store page with this app's id.
        val store = nextStarted(success.get())!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertEquals(app.packageName, store.data?.getQueryParameter("id"))
        // Nothing more was started, so the store opened only once.
        assertNull(nextStarted(success.get()))
    }

    @Test
    fun fromTheDrawerFewerStarsSendTheFeedbackMail() {
        // Built straight from the activity, without AppStart's cold start.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.supportFragmentManager.fragments.filterIsInstance<DrawerFragment>().single()
        val entries = drawer.requireView().findViewById<RecyclerView>(R.id.drawerRV)
        // Measuring and laying out the drawer list makes it create its rows; 3000 px is tall
        // enough to hold every entry.
        entries.measure(0, 0)
        entries.layout(0, 0, 800, 3000)
        val rateUs = app.getString(R.string.rate_us)
        (0 until entries.childCount).map { entries.getChildAt(it) }
            .first { hasText(it, rateUs) }
            .performClick()
        val rate = rateDialog(drawer.childFragmentManager)

        // Three stars turn the rate button into a feedback step instead of the store.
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

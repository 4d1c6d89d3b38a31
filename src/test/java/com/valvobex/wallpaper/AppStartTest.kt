/*
 * Robolectric tests of the app's start and its main screen. Each test begins from AppStart.reset.
 * launch builds the splash from the package's launch intent, lets the caller act on the splash,
 * idles until it finishes, and returns the intent it started. start builds MainActivity from that
 * intent and keeps its controller for the test that destroys it. The tests cover the toolbar, the
 * tabs, the drawer, the back sequence, the drawer entries, the EU privacy gate and a second
 * launch.
 */
package com.valvobex.wallpaper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvobex.wallpaper.AppStart.drawerEntry
import androidx.viewpager.widget.ViewPager
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.rateus.RateUsDialogFragment
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import com.valvobex.wallpaper.ui.privacy.PrivacyDialogFragment
import com.valvobex.wallpaper.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The README's start command: the launcher intent goes through the real Application and the
 * splash to MainActivity, whose visible text is printed and whose screen is written to
 * target/screens/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AppStart.reset()

    /**
     * Each round gives background threads 5ms of real time, then advances the main looper by 50ms.
     */
    private fun idle(times: Int = 1) = repeat(times) {
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** The launcher's start: the splash, then the activity it starts, if any. */
    private fun launch(answer: (SplashActivity) -> Unit = {}): Intent? {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        answer(splash)
        val deadline = SystemClock.uptimeMillis() + 30_000
        // Polls until the splash finishes or 30 seconds of uptime pass; the assertion below then
        // tells the two apart.
        while (!splash.isFinishing && SystemClock.uptimeMillis() < deadline) idle()
        assertTrue("the splash hands over", splash.isFinishing)
        // Null when the splash finished without starting anything.
        return shadowOf(app).nextStartedActivity
    }

    private lateinit var mainController: ActivityController<MainActivity>

    private fun start(): MainActivity {
        val next = launch()
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        mainController = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // Twenty idle rounds let the main screen's startup work settle before the assertions.
        idle(20)
        return mainController.get()
    }

    private fun View.visibleText(): List<String> = when {
        // Hidden views and their subtrees contribute nothing, and blank texts are dropped.
        !isShown -> emptyList()
        this is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotBlank() })
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).visibleText() }
        else -> emptyList()
    }

    @Test
    fun theLauncherReachesTheMainScreenWithToolbarDrawerAndTabs() {
        val main = start()
        assertNotNull(main.supportActionBar)
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).menu
        assertEquals(
            listOf(R.id.main_fragment, R.id.themes_fragment, R.id.icons_fragment),
            (0 until tabs.size()).map { tabs.getItem(it).itemId }
        )
        val drawerEntries = main.findViewById<RecyclerView>(R.id.drawerRV)
        assertTrue((drawerEntries.adapter?.itemCount ?: 0) > 0)

        val root = main.window.decorView
        println("Visible text of ${main.javaClass.simpleName}: " + root.visibleText())
        // coerceAtLeast(1) avoids a zero-sized bitmap when the decor view has not been laid out.
        val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // The path is relative to the test's working directory.
        File("target/screens").mkdirs()
        File("target/screens/main.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/screens/main.png")
    }

    @Test
    fun backOpensTheDrawerThenWarnsThenFinishes() {
        val main = start()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        main.onBackPressed()
        // The drawer slides on drawn frames, which the test draws.
        repeat(20) { drawer.computeScroll(); idle() }
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        main.onBackPressed()
        assertEquals(app.getString(R.string.exit_app_toast), ShadowToast.getTextOfLatestToast())
        // The toast alone does not finish the activity; only the next back does.
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // The finished screen is destroyed with no activity in front; its ad preloads must end.
        mainController.pause().stop().destroy()
        // Idle rounds let callbacks posted during destruction run before the check.
        idle(5)
        assertTrue(main.isDestroyed)
    }

    /** Taps the drawer entry named [label] and returns what it started, if anything. */
    private fun MainActivity.tapDrawerEntry(label: Int): Intent? {
        drawerEntry(label)
        idle(5)
        // Null when the entry started nothing, as with the rate dialog or the tab switch.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theDrawerEntriesAndTheDiyButtonOpenTheirScreens() {
        val main = start()
        // Drains the intents queued during startup, so each tap reads only its own.
        while (shadowOf(app).nextStartedActivity != null) Unit
        val screens = mapOf(
            R.string.subscribe_nav to SubscribeActivity::class.java,
            R.string.get_coins to CoinsCenterActivity::class.java,
            R.string.my_wallpaper_label to MyWallpaperActivity::class.java,
            R.string.diy_action_title to DiyActionActivity::class.java,
        )
        screens.forEach { (label, screen) ->
            assertEquals(screen.name, main.tapDrawerEntry(label)?.component?.className)
        }
        // The privacy entry fires a VIEW intent rather than starting one of the app's activities.
        assertEquals(Intent.ACTION_VIEW, main.tapDrawerEntry(R.string.privacy_policy)?.action)
        main.tapDrawerEntry(R.string.rate_us)
        val drawerFragment = main.supportFragmentManager.findFragmentById(R.id.menu_fragment)!!
        // The rate dialog is added to the drawer fragment's child manager, not to the activity's.
        assertTrue(drawerFragment.childFragmentManager.fragments.any { it is RateUsDialogFragment })
        main.tapDrawerEntry(R.string.title_nav_gravity_wallpapers)
        // The gravity entry switches the pager to page index 3 without starting a screen.
        assertEquals(3, main.findViewById<ViewPager>(R.id.pager).currentItem)
        // The main screen's DIY button opens the same DIY list as the drawer.
        main.findViewById<View>(R.id.mainDiyAction).performClick()
        idle(5)
        assertEquals(DiyActionActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun inTheEuTheSplashWaitsForThePrivacyPolicyToBeAccepted() {
        // A German SIM country puts the device in the EU as far as the splash is concerned.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        // Undoes the acceptance that reset stored, so the sheet must appear.
        SpUtils.putBoolean("privacy_policy_accepted", false)
        val next = launch { splash ->
            idle(5)
            // single() fails unless exactly one privacy sheet is shown.
            val sheet = splash.supportFragmentManager.fragments.filterIsInstance<PrivacyDialogFragment>().single()
            // The splash must still be waiting while the sheet is open.
            assertFalse(splash.isFinishing)
            sheet.requireView().findViewById<View>(R.id.positiveBtn).performClick()
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // Accepting the sheet stores the same flag that reset would otherwise have set.
        assertTrue(SpUtils.getBoolean("privacy_policy_accepted"))
    }

    @Test
    fun aSecondLaunchWhileTheMainScreenRunsOpensNoSecondOne() {
        start()
        // Drains the first start's intents, so only the second launch's result is checked.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Null means the splash finished without starting another main screen.
        assertNull(launch())
    }
}

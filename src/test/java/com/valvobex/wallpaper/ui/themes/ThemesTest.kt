/*
 * Follows the Themes tab end to end from a launcher cold start: the tab's pack list, the preview a
 * pack opens, the pack detail that the preview's Get opens, and that detail's wallpaper page with
 * its unlock and set-as steps. The private helpers form a chain: openWallpaperPage calls
 * openDetail, which calls openPreview, which calls openThemesTab. Each helper waits with waitFor,
 * because content arrives on other threads. Each next screen is built with Robolectric from the
 * intent the previous screen started, so every hop is checked by class name. Adapter positions 0,
 * 1 and 2 hold theme_1, theme_2 and theme_3.
 */
package com.valvobex.wallpaper.ui.themes

import ad.config.AdRegistry
import ad.model.AdId
import adlistener.AdLoadListener
import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.util.IntPrefGetter
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.ui.detail.WallpaperDetailFragment
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.setas.ThemeWallpaperSetAsFragment
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemesTest {

    @Before
    fun setUp() {
        // Each test starts from AppStart's reset state.
        startApp()
    }

    /** The main screen, started from the launcher, with its Themes tab selected, once the tab lists the server's packs. */
    private fun openThemesTab(): Pair<MainActivity, RecyclerView> {
        val main = AppStart.coldStart()
        val list = main.openTab<ThemesFragment>(R.id.themes_fragment).requireView().findViewById<RecyclerView>(R.id.moreRV)
        // The packs load asynchronously, so the wait asks for at least three items before the list
        // is returned.
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        return main to list
    }

    /** Taps a pack of the Themes tab and returns the preview it starts. */
    private fun openPreview(position: Int): Intent {
        val (host, list) = openThemesTab()
        // The list is measured and laid out by hand at 1080 by 4000 pixels. The wait below relies
        // on that layout pass to produce a view holder for the position.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // nextStartedActivity takes the intent off the host's started queue, so each start is seen
        // once.
        return shadowOf(host).nextStartedActivity
    }

    /** The preview's "Get" and the detail page it opens. */
    private fun openDetail(preview: Intent): ThemePackDetailActivity {
        // Built from the tapped intent, the preview reads the item extra that the list put into
        // it.
        val previewActivity = Robolectric.buildActivity(ThemePackPreviewActivity::class.java, preview).setup().get()
        // ll_function is the preview's Get. Its started intent must name ThemePackDetailActivity,
        // which is then built from that same intent.
        previewActivity.findViewById<View>(R.id.ll_function).performClick()
        val detail = shadowOf(previewActivity).nextStartedActivity
        assertEquals(ThemePackDetailActivity::class.java.name, detail.component?.className)
        return Robolectric.buildActivity(ThemePackDetailActivity::class.java, detail).setup().get()
    }

    /** The Wallpaper page of the detail of the Themes tab's pack at [position], once resumed. */
    private fun openWallpaperPage(position: Int): Pair<ThemePackDetailActivity, WallpaperDetailFragment> {
        val detailActivity = openDetail(openPreview(position))
        // Waiting for a resumed WallpaperDetailFragment, not just an added one, lets tests use its
        // view and viewModel at once.
        waitFor { detailActivity.supportFragmentManager.fragments.any { it is WallpaperDetailFragment && it.isResumed } }
        return detailActivity to detailActivity.supportFragmentManager.fragments.first { it is WallpaperDetailFragment } as WallpaperDetailFragment
    }

    /** The set-as sheet the page opened, once it shows. */
    private fun WallpaperDetailFragment.setAsSheet(): ThemeWallpaperSetAsFragment {
        // The sheet lives in the page's child fragment manager. The wait ends once it has a view,
        // so its buttons can be found.
        waitFor { childFragmentManager.fragments.any { it is ThemeWallpaperSetAsFragment && it.view != null } }
        return childFragmentManager.fragments.first { it is ThemeWallpaperSetAsFragment } as ThemeWallpaperSetAsFragment
    }

    /** A finger's tap on the middle of [view], through the window as the screen delivers it. */
    private fun Activity.tap(view: View) {
        // getLocationInWindow gives the view's top-left corner in window coordinates, and half the
        // size is added to reach the centre. For example, a 200 by 100 view at (40, 300) is tapped
        // at (140, 350).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // Sent through the decor view, the touch goes to whichever view lies on top at that point,
        // unlike performClick, which calls the target directly.
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event shares the down time and comes 50 ms later, so the pair reads as one short
        // tap.
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Idling the main looper runs the work the touch posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun themesTabListsTheServersPacks() {
        val (_, list) = openThemesTab()
        // The first category of the theme page ("cute") holds three packs.
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun aPackOpensItsPreviewAndThenItsDetail() {
        val preview = openPreview(0)
        assertEquals(ThemePackPreviewActivity::class.java.name, preview.component?.className)
        // The pack at position 0 must reach the preview as the item extra with key theme_1.
        assertEquals("theme_1", preview.getParcelableExtra<ThemePackItem>("item")?.key)
        val detailActivity = openDetail(preview)
        waitFor { detailActivity.supportFragmentManager.fragments.any { it is WallpaperDetailFragment } }
        // The pack detail must show two tabs, one of which hosts the wallpaper page waited for
        // above.
        assertEquals(2, detailActivity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).tabCount)
    }

    @Test
    fun unlockingTheThemeWallpaperWithCoinsSpendsThePriceAndSettingItOpensTheSuccessPage() {
        // 600 coins minus the price must leave the 100 asserted after the click, so theme_3 costs
        // 500.
        SpUtils.putInt("user_coins_balance", 600)
        // theme_3 is a coin pack.
        val (detailActivity, page) = openWallpaperPage(2)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.llLock).visibility)
        val coins = page.requireView().findViewById<View>(R.id.btnCoins)
        // isShown is true only if the button and all its parents are visible.
        assertTrue(coins.isShown)

        coins.performClick()
        // The deduction and the unlock are read with no wait, so the click must apply both at
        // once.
        assertEquals(100, IntPrefGetter("user_coins_balance")())
        assertTrue(page.viewModel.isUnlock())

        // peekNextStartedActivity leaves the intent queued, so the assertion can still take it
        // with nextStartedActivity.
        page.setAsSheet().requireView().findViewById<View>(R.id.setAsWallpaperTV).performClick()
        waitFor { shadowOf(detailActivity).peekNextStartedActivity() != null }
        assertEquals(
            WallpaperSuccessActivity::class.java.name,
            shadowOf(detailActivity).nextStartedActivity.component?.className
        )
    }

    @Test
    fun applyOnTheFreePacksWallpaperPageSetsItsWallpaperAndOpensTheSuccessPage() {
        // theme_1 is free.
        val (detailActivity, page) = openWallpaperPage(0)
        // A free pack needs no unlock step: Apply goes straight to the set-as sheet.
        page.requireView().findViewById<View>(R.id.btnApply).performClick()
        page.setAsSheet().requireView().findViewById<View>(R.id.setAsWallpaperTV).performClick()
        waitFor { shadowOf(detailActivity).peekNextStartedActivity() != null }
        assertEquals(
            WallpaperSuccessActivity::class.java.name,
            shadowOf(detailActivity).nextStartedActivity.component?.className
        )
        // The shadow WallpaperManager keeps the bitmap set for FLAG_SYSTEM, so a non-null one
        // shows the page set it. The ivWallpaperUnlock mark must then show.
        assertNotNull(shadowOf(WallpaperManager.getInstance(detailActivity)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.ivWallpaperUnlock).visibility)
    }

    @Test
    fun tappingUnlockOnTheAdPacksWallpaperShowsTheRewardAdThenUnlocksItAndOffersSetAs() {
        // theme_2 unlocks by a reward ad; the Unlock label lies over the image.
        val (detailActivity, page) = openWallpaperPage(1)
        // The ad pack starts locked.
        assertFalse(page.viewModel.isUnlock())
        var adsShown = 0
        // The reward ad's config is registered asynchronously, so the listener can only be added
        // once a config with that oid exists.
        waitFor { AdRegistry.configs.any { it.oid == "unlock_success_reward" } }
        // Counts onAdShown calls, so one tap can be required to show exactly one ad.
        AdRegistry.configs.first { it.oid == "unlock_success_reward" }.addListener(object : AdLoadListener {
            override fun onAdShown(oid: String, adId: AdId) {
                adsShown++
            }
        })
        // A touch dispatched through the window reaches the button the way a finger does, not by
        // calling it directly.
        detailActivity.tap(page.requireView().findViewById(R.id.btnUnlock))
        // Waiting for the set-as sheet holds the test until the ad has shown and the unlock is
        // done.
        page.setAsSheet()
        assertEquals(1, adsShown)
        assertTrue(page.viewModel.isUnlock())
    }

    @Test
    fun theThemeGuideOpensAfterAWallpaperWasSetAndItsTryNowGoesToTheThemesTab() {
        // The main screen's rule: the guide shows once, after the user has set a wallpaper.
        SpUtils.putBoolean("set_wallpaper_success", true)
        // Builds MainActivity directly, without a cold start, after the set_wallpaper_success flag
        // has been written.
        val main = startMain()
        val host = main.supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment
        // The guide is looked up in the navigation host's child fragment manager, where the main
        // screen adds it.
        waitFor { host.childFragmentManager.fragments.any { it is ThemeGuideDialogFragment && it.view != null } }
        val guide = host.childFragmentManager.fragments.first { it is ThemeGuideDialogFragment }
        // Try now must move the host to the Themes tab. Both the shown fragment and the
        // NavController's current destination confirm it.
        guide.requireView().findViewById<View>(R.id.tvTryNow).performClick()
        waitFor { (main.shown as? ThemesFragment)?.view != null }
        assertEquals(R.id.themes_fragment, host.navController.currentDestination?.id)
    }
}

package com.valvobex.wallpaper.ui.themes

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.util.IntPrefGetter
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.detail.WallpaperDetailFragment
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.setas.ThemeWallpaperSetAsFragment
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import org.junit.Assert.assertEquals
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
        startApp()
    }

    /** The main screen with its Themes tab selected, once the tab lists the server's packs. */
    private fun openThemesTab(): Pair<MainActivity, RecyclerView> {
        val main = startMain()
        val list = main.openTab<ThemesFragment>(R.id.themes_fragment).requireView().findViewById<RecyclerView>(R.id.moreRV)
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        return main to list
    }

    /** Taps a pack of the Themes tab and returns the preview it starts. */
    private fun openPreview(position: Int): Intent {
        val (host, list) = openThemesTab()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(host).nextStartedActivity
    }

    /** The preview's "Get" and the detail page it opens. */
    private fun openDetail(preview: Intent): ThemePackDetailActivity {
        val previewActivity = Robolectric.buildActivity(ThemePackPreviewActivity::class.java, preview).setup().get()
        previewActivity.findViewById<View>(R.id.ll_function).performClick()
        val detail = shadowOf(previewActivity).nextStartedActivity
        assertEquals(ThemePackDetailActivity::class.java.name, detail.component?.className)
        return Robolectric.buildActivity(ThemePackDetailActivity::class.java, detail).setup().get()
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
        assertEquals("theme_1", preview.getParcelableExtra<ThemePackItem>("item")?.key)
        val detailActivity = openDetail(preview)
        waitFor { detailActivity.supportFragmentManager.fragments.any { it is WallpaperDetailFragment } }
        assertEquals(2, detailActivity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).tabCount)
    }

    @Test
    fun unlockingTheThemeWallpaperWithCoinsSpendsThePriceAndSettingItOpensTheSuccessPage() {
        SpUtils.putInt("user_coins_balance", 600)
        // theme_3 is a coin pack.
        val detailActivity = openDetail(openPreview(2))
        waitFor { detailActivity.supportFragmentManager.fragments.any { it is WallpaperDetailFragment && it.isResumed } }
        val page = detailActivity.supportFragmentManager.fragments.first { it is WallpaperDetailFragment } as WallpaperDetailFragment
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.llLock).visibility)

        page.requireView().findViewById<View>(R.id.btnCoins).performClick()
        assertEquals(100, IntPrefGetter("user_coins_balance")())
        assertTrue(page.viewModel.isUnlock())

        waitFor { page.childFragmentManager.fragments.any { it is ThemeWallpaperSetAsFragment && it.view != null } }
        val sheet = page.childFragmentManager.fragments.first { it is ThemeWallpaperSetAsFragment }
        sheet.requireView().findViewById<View>(R.id.setAsWallpaperTV).performClick()
        waitFor { shadowOf(detailActivity).peekNextStartedActivity() != null }
        assertEquals(
            WallpaperSuccessActivity::class.java.name,
            shadowOf(detailActivity).nextStartedActivity.component?.className
        )
    }

    @Test
    fun theThemeGuideOpensAfterAWallpaperWasSetAndItsTryNowGoesToTheThemesTab() {
        // The main screen's rule: the guide shows once, after the user has set a wallpaper.
        SpUtils.putBoolean("set_wallpaper_success", true)
        val main = startMain()
        val host = main.supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment
        waitFor { host.childFragmentManager.fragments.any { it is ThemeGuideDialogFragment && it.view != null } }
        val guide = host.childFragmentManager.fragments.first { it is ThemeGuideDialogFragment }
        guide.requireView().findViewById<View>(R.id.tvTryNow).performClick()
        waitFor { (main.shown as? ThemesFragment)?.view != null }
        assertEquals(R.id.themes_fragment, host.navController.currentDestination?.id)
    }
}

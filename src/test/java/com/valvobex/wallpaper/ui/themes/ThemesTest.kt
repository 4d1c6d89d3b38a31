package com.valvobex.wallpaper.ui.themes

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import app.util.IntPrefGetter
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.detail.WallpaperDetailFragment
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemesTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = startApp()
    }

    private fun openThemesTab(): Pair<TabHostActivity, RecyclerView> {
        val host = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        val fragment = ThemesFragment()
        host.show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.moreRV)
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        return host to list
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

    @Test
    fun themesTabListsTheServersPacks() {
        val (_, list) = openThemesTab()
        // The first category of the theme page ("cute") holds three packs.
        waitFor { list.adapter!!.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun aPackOpensItsPreviewAndThenItsDetail() {
        val preview = openPreview(0)
        assertEquals(ThemePackPreviewActivity::class.java.name, preview.component?.className)
        assertEquals("theme_1", preview.getParcelableExtra<ThemePackItem>("item")?.key)

        val previewActivity = Robolectric.buildActivity(ThemePackPreviewActivity::class.java, preview).setup().get()
        previewActivity.findViewById<View>(R.id.ll_function).performClick()
        val detail = shadowOf(previewActivity).nextStartedActivity
        assertEquals(ThemePackDetailActivity::class.java.name, detail.component?.className)

        val detailActivity = Robolectric.buildActivity(ThemePackDetailActivity::class.java, detail).setup().get()
        waitFor { detailActivity.supportFragmentManager.fragments.any { it is WallpaperDetailFragment } }
        assertEquals(2, detailActivity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).tabCount)
    }

    @Test
    fun unlockingTheThemeWallpaperWithCoinsSpendsThePriceAndSettingItOpensTheSuccessPage() {
        SpUtils.putInt("user_coins_balance", 600)
        // theme_3 is a coin pack.
        val detailActivity = Robolectric.buildActivity(ThemePackDetailActivity::class.java, openPreview(2).let {
            Intent(app, ThemePackDetailActivity::class.java).putExtra("item", it.getParcelableExtra<ThemePackItem>("item"))
        }).setup().get()
        waitFor { detailActivity.supportFragmentManager.fragments.any { it is WallpaperDetailFragment && it.isResumed } }
        val page = detailActivity.supportFragmentManager.fragments.first { it is WallpaperDetailFragment } as WallpaperDetailFragment
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.llLock).visibility)

        page.requireView().findViewById<View>(R.id.btnCoins).performClick()
        assertEquals(100, IntPrefGetter("user_coins_balance")())
        assertTrue(page.viewModel.isUnlock())

        waitFor { page.childFragmentManager.fragments.any { it is ThemeWallpaperSetAsFragment && it.view != null } }
        val sheet = page.childFragmentManager.fragments.first { it is ThemeWallpaperSetAsFragment }
        sheet.requireView().findViewById<View>(R.id.setAsWallpaperTV).performClick()
        waitFor(30_000) { shadowOf(detailActivity).peekNextStartedActivity() != null }
        assertEquals(
            WallpaperSuccessActivity::class.java.name,
            shadowOf(detailActivity).nextStartedActivity.component?.className
        )
    }

    /** Records the destinations navigated to, without making their fragments. */
    @Navigator.Name("fragment")
    private class FragmentRecorder : Navigator<FragmentNavigator.Destination>() {
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    @Navigator.Name("dialog")
    private class DialogRecorder : Navigator<DialogFragmentNavigator.Destination>() {
        override fun createDestination() = DialogFragmentNavigator.Destination(this)
    }

    @Test
    fun theThemeGuidesTryNowGoesToTheThemesTab() {
        val host = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        val nav = NavHostController(host).apply {
            navigatorProvider.addNavigator(FragmentRecorder())
            navigatorProvider.addNavigator(DialogRecorder())
            setGraph(R.navigation.nav_graph)
            // MainFragment opens the guide through this action when its rule says.
            navigate(R.id.to_theme_guide)
        }
        assertEquals(R.id.theme_guide, nav.currentDestination?.id)

        val guide = ThemeGuideDialogFragment()
        guide.show(host.supportFragmentManager, "theme_guide")
        waitFor { guide.view != null }
        Navigation.setViewNavController(guide.requireView(), nav)
        guide.requireView().findViewById<View>(R.id.tvTryNow).performClick()
        waitFor { nav.currentDestination?.id == R.id.themes_fragment }
    }
}

/*
 * Robolectric tests for the My wallpapers screen and its three pager tabs: DIY (0), Saved (1) and
 * Liked (2). Data is seeded straight into the wallpapers repository and DiyResources after a cold
 * start, then the screen is opened from the drawer or by a broadcast to the main screen. tab
 * switches the pager and polls until the page fragment's list shows the expected wallpapers, and
 * row finds the first row of a given type. The second test restarts the activity to check that the
 * Liked list reloads after an unlike.
 */
package com.valvobex.wallpaper.ui.my

import analytics.Analytics
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.diy.resource.DiyResources
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.AppStart.child
import com.valvobex.wallpaper.AppStart.coldStart
import com.valvobex.wallpaper.AppStart.drawerEntry
import com.valvobex.wallpaper.AppStart.nextStarted
import com.valvobex.wallpaper.AppStart.waitFor
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import di.AppContainer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My wallpapers' DIY, Saved and Liked tabs list what the user made, set and liked, and open it. */
@RunWith(RobolectricTestRunner::class)
class MyWallpapersTest {
    @Before
    fun setUp() = AppStart.reset()

    /**
     * Read on each use, after coldStart in both tests, and fails if the container has no
     * repository.
     */
    private val repository get() = AppContainer.wallpapersRepository!!

    private fun wallpaper(key: String) =
        Wallpaper(0, SectionItem("my", null), key, key, "$key.png", null, "$key.png", lock = Lock(0, 0, 0, 0, null))

    /** Tab [position]'s list, once it shows the wallpapers [keys] (any row for null). */
    private fun MyWallpaperActivity.tab(position: Int, keys: List<String>? = null): RecyclerView {
        // false switches pages without a smooth scroll, so the target fragment is created at once.
        findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
        var list: RecyclerView? = null
        waitFor("tab $position") {
            // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which by
            // default is the position, so "f2" is the Liked page.
            list = supportFragmentManager.findFragmentByTag("f$position")?.view?.findViewById(R.id.recyclerList)
            val shown = (list?.adapter as? ListAdapter<*, *>)?.currentList?.filterIsInstance<Wallpaper>()?.map { it.key }
            // A null keys accepts any content once the list has a child; otherwise the wallpaper
            // keys must match exactly and in order, ignoring rows that are not wallpapers.
            list?.child() != null && (keys == null || shown == keys)
        }
        return list!!
    }

    /** The row of the list's first [T] (an ad row stands before it). */
    private inline fun <reified T> RecyclerView.row(): View =
        findViewHolderForAdapterPosition((adapter as ListAdapter<*, *>).currentList.indexOfFirst { it is T })!!.itemView

    @Test
    fun theDrawerOpensTheThreeListsAndTheirItems() {
        val main = coldStart()
        // The repository is filled only after coldStart, which is when the container holds it.
        runBlocking {
            repository.saveLikedWallpaper(wallpaper("liked_1"))
            repository.saveWallpaperHistory(wallpaper("set_1"))
            // The DIY entry is inserted at index 1 with only its image and thumbnail URLs set.
            DiyResources.insert(1, DiyWallpaper().apply { imgUrl = "diy_1.png"; thumbUrl = "diy_1.png" })
        }
        main.drawerEntry(R.string.my_wallpaper_label)
        val my = AppStart.open(MyWallpaperActivity::class.java)

        my.tab(0).row<DiyWallpaper>().performClick()
        val preview = AppStart.open(DiyPreviewActivity::class.java)
        // Opened from the DIY tab, the preview offers apply and hides the positive button.
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.tv_apply).visibility)
        assertEquals(View.GONE, preview.findViewById<View>(R.id.tv_positive).visibility)

        // history is the Saved tab's source, so set_1 shows there and nowhere else is checked.
        my.tab(1, listOf("set_1"))
        my.tab(2, listOf("liked_1")).row<Wallpaper>().findViewById<View>(R.id.imageView).performClick()
        assertEquals("liked", nextStarted(WallpaperDetailActivity::class.java).getStringExtra("source"))
        // Opening a Liked row records the wallpaper under wallpaper_details.
        assertEquals("liked_1", Analytics.get<Wallpaper>("wallpaper_details")?.key)
    }

    @Test
    fun theMainScreenOpensTheTabItNamesAndLikedFollowsAnUnlike() {
        coldStart()
        runBlocking { repository.saveLikedWallpaper(wallpaper("liked_2")) }
        // Main listens for this broadcast and starts MyWallpaperActivity with the tab named in
        // select_pager; the test builds the activity from the intent that was started.
        LocalBroadcastManager.getInstance(AppStart.app).sendBroadcast(
            Intent("action_main_delegate_start_my_wallpaper").putExtra("select_pager", "Liked"))
        val my = Robolectric.buildActivity(MyWallpaperActivity::class.java, nextStarted(MyWallpaperActivity::class.java)).setup()
        // "Liked" selects page 2.
        assertEquals(2, my.get().findViewById<ViewPager2>(R.id.view_pager).currentItem)
        my.get().tab(2, listOf("liked_2"))

        runBlocking { repository.deleteLikedWallpaper(wallpaper("liked_2")) }
        // The lifecycle round trip lets the Liked page reload on resume after the deletion.
        my.pause().stop().restart().resume()
        val page = my.get().supportFragmentManager.findFragmentByTag("f2")!!.requireView()
        waitFor("the empty list") { page.findViewById<View>(R.id.emptyLayout).visibility == View.VISIBLE }
    }
}

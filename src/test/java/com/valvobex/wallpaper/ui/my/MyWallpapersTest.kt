package com.valvobex.wallpaper.ui.my

import analytics.Analytics
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.diy.resource.DiyResources
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.AppStart.app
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

/** J14: My wallpapers' DIY, Saved and Liked tabs list what the user made, set and liked, and open it. */
@RunWith(RobolectricTestRunner::class)
class MyWallpapersTest {
    @Before
    fun setUp() = AppStart.reset()

    private fun wallpaper(key: String) = Wallpaper(0, SectionItem("my", null), key, key,
        "http://127.0.0.1:9/$key.png", null, "http://127.0.0.1:9/$key.png", lock = Lock(0, 0, 0, 0, null))

    /** The list of tab [position], once it shows [keys] (wallpaper keys; DIY rows for null). */
    private fun MyWallpaperActivity.tab(position: Int, keys: List<String>? = null): RecyclerView {
        findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
        var list: RecyclerView? = null
        waitFor("tab $position") {
            list = supportFragmentManager.findFragmentByTag("f$position")?.view?.findViewById(R.id.recyclerList)
            val shown = (list?.adapter as? MyWallpaperListAdapter)?.currentList?.filterIsInstance<Wallpaper>()?.map { it.key }
            list?.child() != null && (keys == null || shown == keys)
        }
        return list!!
    }

    /** The row of the first item of the list that is a [T] (ads stand among them). */
    private inline fun <reified T> RecyclerView.row(): View {
        child()
        return findViewHolderForAdapterPosition((adapter as ListAdapter<*, *>).currentList.indexOfFirst { it is T })!!.itemView
    }

    @Test
    fun theDrawerOpensTheThreeListsAndTheirItems() {
        val main = coldStart()
        val repository = AppContainer.wallpapersRepository!!
        runBlocking {
            repository.saveLikedWallpaper(wallpaper("liked_1"))
            repository.saveWallpaperHistory(wallpaper("set_1"))
            DiyResources.insert(1, DiyWallpaper().apply { imgUrl = "diy_1.png"; thumbUrl = "diy_1.png" })
        }
        main.drawerEntry(R.string.my_wallpaper_label)
        val my = AppStart.open(MyWallpaperActivity::class.java)

        assertEquals(0, my.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        my.tab(0).row<DiyWallpaper>().performClick()
        val preview = AppStart.open(DiyPreviewActivity::class.java)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.tv_apply).visibility)
        assertEquals(View.GONE, preview.findViewById<View>(R.id.tv_positive).visibility)

        my.tab(1, listOf("set_1"))
        my.tab(2, listOf("liked_1")).row<Wallpaper>().findViewById<View>(R.id.imageView).performClick()
        val detail = nextStarted(WallpaperDetailActivity::class.java)
        assertEquals("liked", detail.getStringExtra("source"))
        assertEquals("liked_1", Analytics.get<Wallpaper>("wallpaper_details")?.key)
    }

    @Test
    fun theMainScreenOpensTheTabItNamesAndLikedFollowsAnUnlike() {
        coldStart()
        val liked = wallpaper("liked_2")
        runBlocking { AppContainer.wallpapersRepository!!.saveLikedWallpaper(liked) }
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent("action_main_delegate_start_my_wallpaper").putExtra("select_pager", "Liked"))
        val controller = Robolectric.buildActivity(MyWallpaperActivity::class.java, nextStarted(MyWallpaperActivity::class.java)).setup()
        assertEquals(2, controller.get().findViewById<ViewPager2>(R.id.view_pager).currentItem)
        controller.get().tab(2, listOf("liked_2"))

        runBlocking { AppContainer.wallpapersRepository!!.deleteLikedWallpaper(liked) }
        controller.pause().stop().restart().resume()
        val page: Fragment = controller.get().supportFragmentManager.findFragmentByTag("f2")!!
        waitFor("the empty list") { page.requireView().findViewById<View>(R.id.emptyLayout).visibility == View.VISIBLE }
    }
}

/*
 * Robolectric tests that cold-start the app through AppStart and check the main screen's wallpaper
 * tabs against the stub content server. They cover Home's sections, promotion row, badges and
 * paging, then the video-only tab, a tab added by remote config, and the error state when the
 * server can't be reached. The companion's helpers are shared: freshStart runs before every test,
 * feed walks the whole fragment tree until a tab's list has rows, and items reads that list's
 * adapter. Every check that depends on loaded content polls with waitFor, because lists, icons and
 * pages appear only after the server answers.
 */
package com.valvobex.wallpaper.ui.feed

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valvobex.stubserver.ContentServer
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.promotion.WallpaperPromotionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen's wallpaper tabs list the content server's pages. */
@RunWith(RobolectricTestRunner::class)
class WallpaperFeedTest {
    /**
     * A getter, so each use returns the application Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshStart()

    companion object {
        /** The content server up, first-run dialogs behind the user, no activity running. */
        fun freshStart() {
            AppStart.reset()
            // Empty defaults, so each test starts with no remote config keys;
            // remoteConfigAddsThePromotionTab sets its own key after setUp.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        }

        fun waitFor(what: String, condition: () -> Boolean) = AppStart.waitFor(what, condition)

        /** The launcher start: splash, then the main screen it opens. */
        fun startMain(): MainActivity = AppStart.coldStart()

        // Fragments nested in other fragments' child managers are listed too, so a tab fragment
        // hosted inside a pager fragment can be found.
        fun FragmentActivity.allFragments(): List<Fragment> {
            // Depth-first, each fragment before its children: an activity holding A, whose child
            // manager holds B, gives [A, B].
            fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
            return walk(supportFragmentManager.fragments)
        }

        /** The tab's list once its first page has arrived. */
        inline fun <reified T : WallpapersFragment> MainActivity.feed(): RecyclerView {
            // Assigned inside the condition so the list found in the last successful poll is the
            // one returned.
            var list: RecyclerView? = null
            waitFor(T::class.java.simpleName) {
                // Matches the first fragment of type T; a tab not yet created or without a view
                // leaves list null and the count at 0, so polling continues.
                list = allFragments().filterIsInstance<T>().firstOrNull()?.view?.findViewById(R.id.wallpapersRecyclerView)
                (list?.adapter?.itemCount ?: 0) > 0
            }
            // The condition holds only with a non-null list, so once waitFor returns after success
            // the list is set.
            return list!!
        }

        // Casts to WallpapersAdapter, so using it on a list with another adapter throws
        // ClassCastException.
        val RecyclerView.items: List<FeedItem> get() = (adapter as WallpapersAdapter).currentList
    }

    @Test
    fun theHomeTabListsTheServersFirstPageWithPromotionAndBadgesAndLoadsTheNextOnScroll() {
        val list = startMain().feed<HomeWallpapersFragment>()
        val titles = list.items.filterIsInstance<SectionItem>().map { it.title }
        // containsAll checks that these titles are present, not their order and not that no others
        // exist.
        assertTrue(titles.containsAll(listOf("Hot", "New", "Popular")))
        val keys = list.items.filterIsInstance<Wallpaper>().map { it.key }
        assertTrue(keys.containsAll(listOf("photo_1", "gift_1", "coin_1", "anim_1", "video_1", "gravity_1")))
        assertTrue(list.items.any { it is NativeItemPlaceholder })
        // gravity_2 belongs to the second page, so its absence shows that only the first page has
        // loaded so far.
        assertFalse("gravity_2" in keys)
        // The promotion row heads the Home tab; a live wallpaper's tile wears its badge.
        assertTrue(list.items[1] is PromotionFeed)
        // Its icons load in place of the placeholder colour.
        waitFor("the promotion icon") {
            // The holder is null until position 1 is laid out, and a null drawable counts as not
            // loaded.
            list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<ImageView>(R.id.ivChildPromotion)
                ?.drawable.let { it != null && it !is ColorDrawable }
        }
        // The index in the adapter list is used for scrolling, because view holders are looked up
        // by adapter position.
        val video = list.items.indexOfFirst { it is Wallpaper && it.key == "video_1" }
        list.scrollToPosition(video)
        waitFor("the video tile") { list.findViewHolderForAdapterPosition(video) != null }
        // tagIV is the badge view; the holder exists only after the scroll brought the tile on
        // screen.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(video)!!.itemView.findViewById<View>(R.id.tagIV).visibility)

        // Reaching the last row is what asks for the next page.
        list.scrollToPosition(list.items.size - 1)
        waitFor("the next page") { list.items.any { it is Wallpaper && it.key == "gravity_2" } }
    }

    @Test
    fun theVideoTabShowsOnlyVideoWallpapers() {
        val main = startMain()
        // Page 1 of the main pager is the video tab.
        main.findViewById<ViewPager>(R.id.pager).currentItem = 1
        val wallpapers = main.feed<VideoWallpapersFragment>().items.filterIsInstance<Wallpaper>()
        // The exact list, in order, also proves that no photo or other kind slips into this tab.
        assertEquals(listOf("video_1", "video_2", "video_3", "video_4"), wallpapers.map { it.key })
        assertTrue(wallpapers.all { it is VideoWallpaper })
    }

    @Test
    fun remoteConfigAddsThePromotionTab() {
        // Set before startMain so the value is in place when the main screen builds its tabs.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("valvobex_install_tab" to "1"))
        val main = startMain()
        val pager = main.findViewById<ViewPager>(R.id.pager)
        // With the key, the pager has five pages and the promotion tab is the last one, index 4.
        assertEquals(5, pager.adapter!!.count)
        pager.currentItem = 4
        waitFor("the promotion tab") {
            main.allFragments().filterIsInstance<WallpaperPromotionFragment>().firstOrNull()?.view != null
        }
    }

    @Test
    fun anUnreachableServerShowsTheErrorState() {
        // Keeps the server's base URL so the finally block can point the app back at it.
        val base = ContentServer.start()
        // Port 9 on loopback usually has no listener, so every request fails.
        System.setProperty(ContentServer.BASE_URL_PROPERTY, "http://127.0.0.1:9/")
        try {
            val main = startMain()
            var error: View? = null
            waitFor("the error state") {
                error = main.allFragments().filterIsInstance<HomeWallpapersFragment>().firstOrNull()
                    ?.view?.findViewById(R.id.errorLayout)
                error?.visibility == View.VISIBLE
            }
        } finally {
            // Restored even when the wait fails, so later tests reach the server again.
            System.setProperty(ContentServer.BASE_URL_PROPERTY, base)
        }
    }
}

/*
 * Robolectric tests of the wallpaper detail activity. It is reached either by tapping a feed tile
 * or by building the intent that ActivityLauncher.createDetailIntent makes for a wallpaper fetched
 * through WallpapersRemoteDataSource. The feed helpers startMain, feed, items and waitFor come
 * from WallpaperFeedTest, and setUp calls its freshStart before every test. Each test sets its
 * Remote Config switches through remoteConfig before opening the detail, because the launcher and
 * the page read them while they build. After the child preview fragment in fl_content has a view,
 * preview() returns it, and the assertions run on that fragment and on the detail's own buttons.
 */
package com.valvobex.wallpaper.ui.detail

import android.app.ActivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import androidx.recyclerview.widget.RecyclerView
import app.launcher.ActivityLauncher
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valvobex.wallpaper.data.apimodel.toWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.google.android.exoplayer2.ui.PlayerView
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import com.valvobex.wallpaper.ui.detail.child.AnimDetailFragment
import com.valvobex.wallpaper.ui.detail.child.GravityDetailFragment
import com.valvobex.wallpaper.ui.detail.child.ParallaxDetailFragment
import com.valvobex.wallpaper.ui.detail.child.PhotoDetailFragment
import com.valvobex.wallpaper.ui.detail.child.VideoDetailFragment
import com.valvobex.wallpaper.ui.feed.HomeWallpapersFragment
import com.valvobex.wallpaper.ui.feed.WallpaperFeedTest.Companion.allFragments
import com.valvobex.wallpaper.ui.feed.WallpaperFeedTest.Companion.feed
import com.valvobex.wallpaper.ui.feed.WallpaperFeedTest.Companion.freshStart
import com.valvobex.wallpaper.ui.feed.WallpaperFeedTest.Companion.items
import com.valvobex.wallpaper.ui.feed.WallpaperFeedTest.Companion.startMain
import com.valvobex.wallpaper.ui.feed.WallpaperFeedTest.Companion.waitFor
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperListAdapter
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedFragment
import com.valvobex.wallpaper.ui.setas.WallpaperDownloadFragment
import com.valvobex.wallpaper.ui.setas.WallpaperSetAsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The wallpaper detail page opened from the feed. */
@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {
    /**
     * A getter rather than a stored value, so each read returns the application Robolectric
     * created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        freshStart()
        // Each test starts with no liked.json, so photo_2 is not liked when the like test first
        // taps.
        File(app.filesDir, "liked.json").delete()
        // A phone with 4 GB (the parallax preview sizes its grid by it).
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4_000_000_000L })
    }

    /** Values the Remote Config server would send. */
    private fun remoteConfig(vararg values: Pair<String, Any>) {
        // The pairs become Remote Config defaults, and getters return them while no fetched value
        // overrides them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
    }

    /** The wallpaper as the content server describes it, on a device with a gyroscope. */
    private fun served(key: String): Wallpaper = runBlocking {
        // The cast fails the test at once if the fetch did not succeed.
        val result = WallpapersRemoteDataSource(app).getWallpaper(key) as Result.Success
        // The two !! fail here if the server sent no item or the item could not be turned into a
        // Wallpaper.
        result.data.item!!.toWallpaper(true)!!
    }

    /**
     * Builds the detail activity from the intent the app itself would send from the "home" source.
     * setup() runs it through create, start and resume.
     */
    private fun open(wallpaper: Wallpaper): WallpaperDetailActivity = Robolectric.buildActivity(
        WallpaperDetailActivity::class.java, ActivityLauncher.createDetailIntent(app, "home", wallpaper)
    ).setup().get()

    /**
     * The preview child may be added after the activity is set up. So this polls, re-reading
     * fl_content each time, until a fragment is there and has created its view, and then returns
     * it.
     */
    private fun FragmentActivity.preview(): Fragment {
        var child: Fragment? = null
        waitFor("the preview") {
            child = supportFragmentManager.findFragmentById(R.id.fl_content)
            child?.view != null
        }
        return child!!
    }

    @Test
    fun tappingAFeedWallpaperOpensItsDetailWithItsPreview() {
        val main = startMain()
        val list = main.feed<HomeWallpapersFragment>()
        // The feed can mix other items with wallpapers, so the tile's position is looked up by
        // key.
        val position = list.items.indexOfFirst { it is Wallpaper && it.key == "photo_1" }
        list.scrollToPosition(position)
        // Scrolling only asks for the row. The holder exists once the list has laid it out, so the
        // test waits for it.
        waitFor("the tile") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imageView).performClick()
        // Takes the intent that the tile's click started and checks that it targets the detail
        // activity.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(WallpaperDetailActivity::class.java.name, intent.component!!.className)

        // Builds the detail from that same intent, so it sees exactly what the feed passed.
        val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java, intent).setup().get()
        assertTrue(detail.preview() is PhotoDetailFragment)
        assertEquals("photo_1", detail.viewModel.curWallpaper.value!!.key)
        assertTrue(detail.findViewById<TextView>(R.id.tv_wallpaper_author).text.contains("Valvobex Studio"))
        // A free photo shows the set-wallpaper action on its function button.
        assertEquals(app.getString(R.string.set_wallpaper_text), detail.findViewById<TextView>(R.id.tv_function).text)
    }

    @Test
    fun eachKindPreviewsInItsOwnView() {
        // Maps each served key to the preview fragment class it should get and to the view id that
        // fragment must show.
        val kinds = mapOf(
            "video_1" to (VideoDetailFragment::class.java to R.id.playerView),
            "parallax_1" to (ParallaxDetailFragment::class.java to R.id.glSurfaceView),
            "gravity_1" to (GravityDetailFragment::class.java to R.id.boxView),
            "anim_1" to (AnimDetailFragment::class.java to R.id.lottieView)
        )
        for ((key, expected) in kinds) {
            val wallpaper = served(key)
            val child = open(wallpaper).preview()
            // The key is the assertion message, so a failure names the wallpaper kind.
            assertEquals(key, expected.first, child.javaClass)
            val view = child.requireView().findViewById<View>(expected.second)
            assertEquals(key, View.VISIBLE, view.visibility)
            // Only the video preview has a PlayerView. The other kinds are checked by their
            // loading spinner going away.
            if (view is PlayerView) {
                // The player plays the served movie.
                assertEquals((wallpaper as VideoWallpaper).videoUrl, view.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
            } else {
                // The spinner goes once the served parts are loaded.
                waitFor("$key loaded") { child.requireView().findViewById<View>(R.id.loadingBar).visibility != View.VISIBLE }
            }
        }
    }

    @Test
    fun theNativeVariantOpensWhenRemoteConfigAsksForIt() {
        // With this switch set to "1", createDetailIntent targets WallpaperDetailTestActivity
        // instead of WallpaperDetailActivity.
        remoteConfig("wallpaper_detail_native" to "1")
        val intent = ActivityLauncher.createDetailIntent(app, "home", served("anim_1"))
        assertEquals(WallpaperDetailTestActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(WallpaperDetailTestActivity::class.java, intent).setup().get()
        assertTrue(detail.preview() is AnimDetailTestFragment)
    }

    @Test
    fun likeThenUnlikeUpdatesLikedJsonAndTheLikedList() {
        // The like button is shown only when this switch is "1", as the visibility check below
        // relies on.
        remoteConfig("wd_like_button" to "1")
        startMain()
        val detail = open(served("photo_2"))
        val like = detail.findViewById<View>(R.id.iv_like_wallpaper)
        assertEquals(View.VISIBLE, like.visibility)
        val liked = File(app.filesDir, "liked.json")

        // A free user first sees the prompt, then watches the reward ad.
        like.performClick()
        // The first tap does not like yet. It shows the watch-ad prompt, and ok_layout goes on
        // from there.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.watchAd_layout).visibility)
        detail.findViewById<View>(R.id.ok_layout).performClick()
        // The like is written to liked.json off the click, so the test polls the file until
        // photo_2 appears in it.
        waitFor("the like") { liked.exists() && liked.readText().contains("photo_2") }
        assertEquals(1, detail.likedViewModel.curWallpaper.value!!.state.likedState)
        // The Liked tab of My wallpapers lists it.
        Analytics.put("my_wallpaper_args", MyWallpaperArgs("w_detail", "Liked"))
        val my = Robolectric.buildActivity(MyWallpaperActivity::class.java).setup().get()
        waitFor("the Liked list") {
            // Re-reads the fragment, its list and the adapter on each poll, because any of them
            // may not exist yet.
            val list = my.allFragments().filterIsInstance<WallpaperLikedFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recyclerList)
            (list?.adapter as? MyWallpaperListAdapter)?.currentList?.any { it is Wallpaper && it.key == "photo_2" } == true
        }

        // Liked already: the tap unlikes at once.
        like.performClick()
        // Unliking also rewrites liked.json, so the test waits for photo_2 to leave it before
        // checking likedState.
        waitFor("the unlike") { !liked.readText().contains("photo_2") }
        assertEquals(0, detail.likedViewModel.curWallpaper.value!!.state.likedState)
    }

    @Test
    fun aLockedWallpaperOffersItsUnlockInsteadOfSetAs() {
        val detail = open(served("coin_1"))
        // Waits for the preview so the function button has its final text before it is read.
        detail.preview()
        assertEquals(app.getString(R.string.unlock), detail.findViewById<TextView>(R.id.tv_function).text)
        // valueTV shows the amount this served item needs to unlock.
        assertEquals("100", detail.findViewById<TextView>(R.id.valueTV).text)
    }

    @Test
    fun theDownloadSheetReturnsItsResultToTheDetail() {
        // With this switch set to "1", the detail's function button starts as Download instead of
        // Set wallpaper.
        remoteConfig("wallpaper_detail_download" to "1")
        val detail = open(served("photo_3"))
        val function = detail.findViewById<TextView>(R.id.tv_function)
        assertEquals(app.getString(R.string.wallpaper_download), function.text)

        function.performClick()
        var sheet: WallpaperDownloadFragment? = null
        waitFor("the download sheet") {
            // The sheet is found among the detail's fragments once it has a view, since the click
            // adds it asynchronously.
            sheet = detail.supportFragmentManager.fragments.filterIsInstance<WallpaperDownloadFragment>().firstOrNull()
            sheet?.view != null
        }
        val download = sheet!!.requireView().findViewById<TextView>(R.id.tv_download)
        download.performClick()
        // When the download finishes, the sheet's own button changes to the set-wallpaper text.
        // The second tap below hands that result back to the detail.
        waitFor("the download") { download.text == app.getString(R.string.set_wallpaper_text) }
        download.performClick()

        // The result: the detail's button sets the wallpaper now, and the set-as sheet opens.
        waitFor("the set-as sheet") {
            detail.supportFragmentManager.fragments.any { it is WallpaperSetAsFragment }
        }
        // The detail's button now reads the set-wallpaper text, which shows it received the
        // sheet's result.
        assertEquals(app.getString(R.string.set_wallpaper_text), function.text)
    }
}

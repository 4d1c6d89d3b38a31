package com.valvobex.wallpaper.ui.puzzle

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import app.util.IntPrefGetter
import app.util.SpUtils
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.puzzle.PuzzleProps
import com.valvobex.wallpaper.data.model.puzzle.PuzzleResult
import com.valvobex.wallpaper.ui.puzzle.complete.PuzzleCompleteDialogFragment
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStoreDialogFragment
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStorePagerAdapter
import com.valvobex.wallpaper.ui.puzzle.store.StoreListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import di.AppContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** The puzzle game of a puzzle-locked wallpaper, as the detail page starts it. */
@RunWith(RobolectricTestRunner::class)
class PuzzleGameTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private val wallpaper = Wallpaper(
        0, SectionItem("test", null), "puzzle_1", "Puzzle", "http://127.0.0.1:9/puzzle_1_thumb.png", null,
        "http://127.0.0.1:9/puzzle_1.png",
        lock = Lock(5, 0, 0, 0, PuzzleResult(2, 2, PuzzleProps(3, 0, 0)))
    )

    @Before
    fun setUp() {
        SpUtils.sharedPreferences = context.getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)
        SpUtils.putInt("user_coins_balance", 0)
        AppContainer.wallpapersRepository = null
        File(context.filesDir, "puzzle_cache.json").delete()
    }

    private fun balance() = IntPrefGetter("user_coins_balance")()

    private fun startPuzzle(): ActivityController<PuzzleActivity> {
        Analytics.put("source", "w_detail").put("wallpaper", wallpaper).put("puzzle_play_mode", 1)
        val controller = Robolectric.buildActivity(PuzzleActivity::class.java).setup()
        controller.get().onWallpaperReady(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888))
        idle(1_500)
        return controller
    }

    private fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private val PuzzleActivity.pieces: PuzzlePieceListAdapter
        get() = binding.recyclerPiece.adapter as PuzzlePieceListAdapter

    /** Drags the piece [tag] from the list and lets go over the centre of cell [row], [col]. */
    private fun PuzzleActivity.drop(tag: String, row: Int, col: Int) {
        val piece = pieces.getPiecesTagForPieces(pieces.getPositionForPiecesTag(tag))!!
        val coord = binding.piecePath.pieceCoord!!
        val location = IntArray(2)
        binding.piecePath.getLocationOnScreen(location)
        val x = location[0] + col * coord.piecesWidth + coord.piecesWidth / 2f
        val y = location[1] + row * coord.piecesHeight + coord.piecesHeight / 2f
        onPieceDragStart(piece, View(this), x, y - 100)
        onPieceDragMove(piece, x, y)
        onPieceDrop(piece, x, y)
        idle()
    }

    @Test
    fun placingEveryPieceRightCompletesThePuzzleAndReturnsTheUnlock() {
        val activity = startPuzzle().get()
        assertEquals(4, activity.pieces.itemCount)
        for (row in 0..1) for (col in 0..1) activity.drop(PuzzleCutter.tagOf(row, col), row, col)

        assertEquals(0, activity.pieces.itemCount)
        assertTrue(activity.puzzleControl.isComplete)
        assertEquals("100%", activity.findViewById<android.widget.TextView>(R.id.tvValue).text.toString())
        // 50 + 60 + 70 + 100 points give 2 coins.
        assertEquals(2, balance())

        val dialog = activity.supportFragmentManager.findFragmentByTag("PuzzleCompleteDialog") as PuzzleCompleteDialogFragment
        val dialogView = dialog.requireView()
        (dialogView.findViewById<View>(R.id.actionAdView) as android.view.ViewGroup).getChildAt(0).performClick()
        idle(1_000)
        dialogView.findViewById<View>(R.id.tvContinue).performClick()
        idle()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(wallpaper.imageUrl, result.resultIntent.getStringExtra("input_uri"))
        assertEquals(1, StartPuzzleActivityContract().parseResult(result.resultCode, result.resultIntent))
    }

    @Test
    fun aWrongDropCostsHealth() {
        val activity = startPuzzle().get()
        assertEquals("3", activity.binding.tvPuzzleHealth.text.toString())
        activity.drop(PuzzleCutter.tagOf(0, 0), 1, 1)
        assertEquals("2", activity.binding.tvPuzzleHealth.text.toString())
        assertEquals(4, activity.pieces.itemCount)
    }

    private fun buyHintsWithCoins(activity: PuzzleActivity) {
        activity.binding.ivPuzzleStore.performClick()
        idle()
        val store = activity.supportFragmentManager.findFragmentByTag("PuzzleStoreDialog") as PuzzleStoreDialogFragment
        val pager = store.requireView().findViewById<ViewPager2>(R.id.view_pager)
        // The hint page's second offer: 5 hints for 50 coins.
        val adapter = pager.adapter as PuzzleStorePagerAdapter
        adapter.onBuyItemClickListener!!.invoke(1, 1)
        idle(2_000)
    }

    @Test
    fun buyingHintsInTheStoreSpendsTheirPriceAndTheCacheKeepsThem() {
        SpUtils.putInt("user_coins_balance", 120)
        val controller = startPuzzle()
        val activity = controller.get()
        buyHintsWithCoins(activity)

        assertEquals(70, balance())
        assertEquals(5, activity.puzzleControl.buyStoreHintCount)

        controller.pause().stop()
        val cache = File(context.filesDir, "puzzle_cache.json")
        val deadline = System.currentTimeMillis() + 5_000
        while (!cache.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(cache.readText().contains("\"sceneHint\":5"))
        controller.destroy()

        val next = startPuzzle().get()
        val until = System.currentTimeMillis() + 5_000
        while (next.puzzleControl.buyStoreHintCount != 5 && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(5, next.puzzleControl.buyStoreHintCount)
    }
}

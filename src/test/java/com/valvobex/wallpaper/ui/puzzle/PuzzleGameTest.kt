/*
 * Robolectric tests of the puzzle game, started the way a puzzle-locked wallpaper's detail page
 * starts it. startPuzzle builds the detail page through CoinsTestEnv with a coin balance, taps its
 * function button and keeps the for-result intent, and puzzle builds PuzzleActivity from that
 * intent and hands it a blank bitmap in place of the downloaded picture. drop feeds the activity's
 * drag callbacks the screen coordinates of a cell's centre. The tests check completion and its
 * reward, health loss on a wrong drop, hints bought in the store surviving in puzzle_cache.json,
 * and ad listeners released on destroy.
 */
package com.valvobex.wallpaper.ui.puzzle

import ad.config.AdRegistry
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.app
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.balance
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.idle
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.tap
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.puzzle.complete.PuzzleCompleteDialogFragment
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStoreDialogFragment
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStorePagerAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The puzzle game of a puzzle-locked wallpaper (3 x 3 pieces, health 3), as its detail page starts it. */
@RunWith(RobolectricTestRunner::class)
class PuzzleGameTest {
    /**
     * Kept in fields so the result can be passed back to the detail page and puzzle can rebuild
     * the game from the same request.
     */
    private lateinit var detail: WallpaperDetailActivity
    private lateinit var request: Intent

    private fun startPuzzle(coins: Int = 0): ActivityController<PuzzleActivity> {
        detail = CoinsTestEnv.detail("puzzle_1", coins)
        // Removes hints saved by an earlier game, so every test starts with none bought.
        File(app.filesDir, "puzzle_cache.json").delete()
        detail.tap(R.id.tv_function)
        // The intent the detail page started for a result, reused for each PuzzleActivity built
        // afterwards.
        request = shadowOf(detail).nextStartedActivityForResult.intent
        return puzzle()
    }

    private fun puzzle() = Robolectric.buildActivity(PuzzleActivity::class.java, request).setup().also {
        // A 360 x 640 blank bitmap stands in for the wallpaper the game would otherwise wait for.
        it.get().onWallpaperReady(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888))
        idle(2)
    }

    private val PuzzleActivity.pieces: PuzzlePieceListAdapter
        get() = binding.recyclerPiece.adapter as PuzzlePieceListAdapter

    /** Drags the piece [tag] from the list and lets go over the centre of cell [row], [col]. */
    private fun PuzzleActivity.drop(tag: String, row: Int, col: Int) {
        // Tag to adapter position to piece; an unknown tag makes the !! fail.
        val piece = pieces.getPiecesTagForPieces(pieces.getPositionForPiecesTag(tag))!!
        val coord = binding.piecePath.pieceCoord!!
        val location = IntArray(2)
        binding.piecePath.getLocationOnScreen(location)
        // Cell centre in screen coordinates: with the view at x 20 and pieces 100 wide, column 2
        // gives 20 + 200 + 50 = 270.
        val x = location[0] + col * coord.piecesWidth + coord.piecesWidth / 2f
        val y = location[1] + row * coord.piecesHeight + coord.piecesHeight / 2f
        // The drag begins 100 px above the target, then moves onto it and drops there, in start,
        // move, drop order.
        onPieceDragStart(piece, View(this), x, y - 100)
        onPieceDragMove(piece, x, y)
        onPieceDrop(piece, x, y)
        // Runs what the drop posted to the main looper before the caller asserts.
        shadowOf(mainLooper).idle()
    }

    @Test
    fun placingEveryPieceRightCompletesThePuzzleAndUnlocksTheWallpaper() {
        val activity = startPuzzle().get()
        assertEquals(9, activity.pieces.itemCount)
        // Each of the nine pieces goes to the cell its tag names.
        for (row in 0..2) for (col in 0..2) activity.drop(PuzzleCutter.tagOf(row, col), row, col)

        assertTrue(activity.puzzleControl.isComplete)
        // 50 + 60 + 70 + 6 x 100 points give 7 coins.
        assertEquals(7, balance)
        val dialog = activity.supportFragmentManager.findFragmentByTag("PuzzleCompleteDialog") as PuzzleCompleteDialogFragment
        (dialog.requireView().findViewById<View>(R.id.actionAdView) as ViewGroup).getChildAt(0).performClick()
        idle(1)
        dialog.requireView().findViewById<View>(R.id.tvContinue).performClick()
        shadowOf(activity.mainLooper).idle()

        // The game finishes itself once continue is tapped.
        assertTrue(activity.isFinishing)
        // The result is handed to the detail page by hand, with the activity's own result code and
        // data.
        shadowOf(detail).receiveResult(request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        idle(2)
        assertTrue(detail.viewModel.curWallpaper.value!!.unlocked)
    }

    @Test
    fun aWrongDropCostsHealth() {
        val activity = startPuzzle().get()
        assertEquals("3", activity.binding.tvPuzzleHealth.text.toString())
        // Piece (0,0) dropped on cell (1,1) is wrong: health falls from 3 to 2 and the piece stays
        // in the list, still 9 pieces.
        activity.drop(PuzzleCutter.tagOf(0, 0), 1, 1)
        assertEquals("2", activity.binding.tvPuzzleHealth.text.toString())
        assertEquals(9, activity.pieces.itemCount)
    }

    @Test
    fun buyingHintsInTheStoreSpendsTheirPriceAndTheCacheKeepsThem() {
        // 120 coins are enough for the 50-coin offer: 120 − 50 = 70 remains.
        val controller = startPuzzle(coins = 120)
        val activity = controller.get()
        activity.binding.ivPuzzleStore.performClick()
        idle(1)
        val store = activity.supportFragmentManager.findFragmentByTag("PuzzleStoreDialog") as PuzzleStoreDialogFragment
        // The hint page's second offer: 5 hints for 50 coins.
        (store.requireView().findViewById<ViewPager2>(R.id.view_pager).adapter as PuzzleStorePagerAdapter)
            .onBuyItemClickListener!!.invoke(1, 1)
        idle(2)

        assertEquals(70, balance)
        assertEquals(5, activity.puzzleControl.buyStoreHintCount)
        // puzzle_cache.json keeps them for the next game.
        controller.pause().stop().destroy()
        CoinsTestEnv.waitFor { File(app.filesDir, "puzzle_cache.json").exists() }

        // Built from the same request without deleting the cache, so the new game must load the 5
        // hints from it.
        val next = puzzle().get()
        CoinsTestEnv.waitFor { next.puzzleControl.buyStoreHintCount == 5 }
    }

    @Test
    fun aClosedPuzzleLeavesNoListenerOfItOnThePuzzleAds() {
        startPuzzle().pause().stop().destroy()
        listOf("puzzle_live", "puzzle_hint", "puzzle_more_reward").forEach { oid ->
            val config = AdRegistry.configs.first { it.oid == oid }
            // Reads the private listeners field by reflection.
            val listeners = config.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(config) as List<*>
            // Anonymous and inner classes of PuzzleViewModel have names beginning with
            // "PuzzleViewModel$", so none may remain once the game is destroyed.
            assertTrue(oid, listeners.none { it!!.javaClass.name.startsWith(PuzzleViewModel::class.java.name + "$") })
        }
    }
}

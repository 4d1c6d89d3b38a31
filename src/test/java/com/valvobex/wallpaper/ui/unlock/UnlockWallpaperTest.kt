/*
 * Opens a locked wallpaper's detail through CoinsTestEnv and follows each unlock path to its
 * effects: the coin balance, the view model's unlocked flag, and the record written to
 * history.json. Saved state is read back through a new WallpapersLocalDataSource, so a check
 * proves the unlock was stored, not just held in memory. The later effects are awaited with
 * CoinsTestEnv.waitFor and idle.
 */
package com.valvobex.wallpaper.ui.unlock

import android.app.Activity
import android.view.View
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.app
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.balance
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.idle
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.tap
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView
import di.AppContainer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The unlock paths of a locked wallpaper's detail page. */
@RunWith(RobolectricTestRunner::class)
class UnlockWallpaperTest {

    /** The wallpaper as history.json holds it, read by a new data source as after a restart. */
    private fun saved(key: String): Wallpaper? = runBlocking {
        (WallpapersLocalDataSource(app).getWallpapersHistory() as? Result.Success)?.data?.wallpapers?.firstOrNull { it.key == key }
    }

    @Test
    fun enoughCoinsUnlockThroughTheCheckoutForGoodAndTheSuccessPageApplies() {
        val detail = CoinsTestEnv.detail("coin_1", 150, mapOf("unlock_success_page" to "1"))
        detail.tap(R.id.tv_function)
        // single fails unless the detail's fragment manager holds exactly one checkout dialog.
        val checkout = detail.supportFragmentManager.fragments.filterIsInstance<CoinsCheckoutDialogFragment>().single()
        checkout.requireView().findViewById<View>(R.id.okTV).performClick()
        idle(3)

        // The checkout must leave the balance at 50 and mark the wallpaper unlocked. The saved
        // record must then show unlockedBy 2.
        assertEquals(50, balance)
        assertTrue(detail.viewModel.curWallpaper.value!!.unlocked)
        // A fresh read may not find the record yet, so the test waits until it does before
        // checking its fields.
        CoinsTestEnv.waitFor { saved("coin_1") != null }
        assertEquals(2, saved("coin_1")!!.state.unlockedBy)

        val success = CoinsTestEnv.opened<UnlockCompleteActivity>()
        // Apply on the success page must finish with RESULT_OK and a result_code extra equal to
        // RESULT_APPLY_CONFIRM_CODE.
        success.findViewById<View>(R.id.tv_apply).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(success).resultCode)
        assertEquals(UnlockCompleteActivity.RESULT_APPLY_CONFIRM_CODE, shadowOf(success).resultIntent.getStringExtra("result_code"))
    }

    @Test
    fun tooFewCoinsOpenTheNotEnoughDialogWhichClosesOnceCoinsArrive() {
        val detail = CoinsTestEnv.detail("coin_1", 30)
        // A tap on the wallpaper itself is the "home set" entry.
        detail.tap(R.id.contentGroup)
        fun dialog() = detail.supportFragmentManager.fragments.firstOrNull { it is CoinsNotEnoughDialogFragment }
        // With too few coins, the tap adds a CoinsNotEnoughDialogFragment instead of a checkout.
        assertTrue(dialog() != null)

        // After 80 coins are saved through the repository, the dialog must close and the balance
        // read 110. The wallpaper stays locked, so arriving coins do not unlock it by themselves.
        AppContainer.wallpapersRepository!!.saveCoins(80)
        idle(1)

        assertNull(dialog())
        assertEquals(110, balance)
        assertFalse(detail.viewModel.curWallpaper.value!!.unlocked)
    }

    @Test
    fun theMysteryGiftCreditsItsRewardAndUnlocks() {
        val detail = CoinsTestEnv.detail("gift_1", 10)
        // The try-unlock callback is invoked directly rather than through a touch. Its result
        // comes later, hence the wait on the unlocked flag.
        detail.findViewById<MysteryWallpaperView>(R.id.mysteryView).onTryUnlockListener!!.invoke()
        CoinsTestEnv.waitFor { detail.viewModel.curWallpaper.value!!.unlocked }

        // The gift must leave the balance at 60 and, once saved, record unlockedBy 4.
        assertEquals(60, balance)
        CoinsTestEnv.waitFor { saved("gift_1") != null }
        assertEquals(4, saved("gift_1")!!.state.unlockedBy)
    }
}

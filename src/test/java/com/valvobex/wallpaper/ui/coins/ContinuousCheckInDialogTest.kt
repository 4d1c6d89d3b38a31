/*
 * Checks the continuous check-in dialog that the main screen opens when a check-in is due. Last
 * check-in yesterday with a 2-day streak makes today day 3. Tapping check-in credits 20 coins,
 * stores 3 days and closes the dialog.
 */
package com.valvobex.wallpaper.ui.coins

import android.text.format.DateUtils
import android.view.View
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.balance
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.checkInDialog
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContinuousCheckInDialogTest {
    @Test
    fun theMainScreenOffersTheDueCheckInWhichCreditsTheDayAndCloses() {
        CoinsTestEnv.start()
        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
            .putInt("continuous_check_in_days", 2)
        val main = CoinsTestEnv.main()
        fun dialog() = main.checkInDialog()
        CoinsTestEnv.waitFor { dialog() != null }
        // Lays out the dialog's view at 1080×4000 before its button is tapped.
        CoinsTestEnv.layout(dialog()!!.requireView())

        dialog()!!.requireView().findViewById<View>(R.id.checkInTV).performClick()
        idle()

        // Day 3 pays 20, the same value CoinsCenterTest credits from the list row.
        assertEquals(20, balance)
        assertEquals(3, SpUtils.sharedPreferences!!.getInt("continuous_check_in_days", 0))
        // The dialog is gone once the check-in is done.
        assertNull(dialog())
    }
}

/*
 * Tests the coins centre screen and its rewards, using CoinsTestEnv for app start, looper stepping
 * and the stored balance. Each test calls start first. Most then set last_continuous_check_in_time
 * to now, so the continuous check-in is not due and the main screen shows no check-in dialog.
 * Screens are opened the way the app opens them (menu item, drawer entry, list row), and the
 * started activity is then built from the recorded Intent. The row helper lays the list out and
 * finds a row by its view holder type before tapping.
 */
package com.valvobex.wallpaper.ui.coins

import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.balance
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.checkInDialog
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.idle
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.layout
import com.valvobex.wallpaper.ui.coins.vh.ContinuousCheckInViewHolder
import com.valvobex.wallpaper.ui.coins.vh.DailyCheckInViewHolder
import com.valvobex.wallpaper.ui.coins.vh.WatchAdViewHolder
import com.valvobex.wallpaper.ui.coins.vh.LuckySpinViewHolder
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracker.ActivityTracker

@RunWith(RobolectricTestRunner::class)
class CoinsCenterTest {

    /** The coins centre as the main screen's toolbar coins entry opens it. */
    private fun openCoinsCenter(main: MainActivity = CoinsTestEnv.main()): CoinsCenterActivity {
        // The shadow's clickMenuItem runs the options-menu handler without a real toolbar.
        shadowOf(main).clickMenuItem(R.id.menu_get_coins)
        // Lays out the list right away so its rows are created.
        return CoinsTestEnv.opened<CoinsCenterActivity>().also { layout(it.findViewById<RecyclerView>(R.id.recyclerView)) }
    }

    /** The coins centre as the drawer's "get coins" entry opens it. */
    private fun openCoinsCenterFromTheDrawer(): CoinsCenterActivity {
        val main = CoinsTestEnv.main()
        val drawer = main.findViewById<RecyclerView>(R.id.drawerRV)
        var entry: View? = null
        CoinsTestEnv.waitFor {
            layout(drawer)
            // Re-lays out the drawer on each try, because its items may arrive after the first
            // pass.
            entry = (0 until drawer.childCount).map(drawer::getChildAt)
                .firstOrNull { it.findViewById<TextView>(R.id.nameTV)?.text == main.getString(R.string.get_coins) }
            entry != null
        }
        entry!!.performClick()
        return CoinsTestEnv.opened<CoinsCenterActivity>()
    }

    /** The view [id] in the list row of holder type [T], once the list shows it. */
    private inline fun <reified T : RecyclerView.ViewHolder> CoinsCenterActivity.row(id: Int): View {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        var row: View? = null
        CoinsTestEnv.waitFor {
            layout(list)
            // The reified T lets the check run against each child's view holder class. The first
            // child that matches is used.
            row = (0 until list.childCount).map(list::getChildAt).firstOrNull { list.getChildViewHolder(it) is T }
            row != null
        }
        return row!!.findViewById(id)
    }

    @Test
    fun dailyCheckInCreditsItsValueOnceADay() {
        CoinsTestEnv.start()
        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis())
        val activity = openCoinsCenter()
        assertTrue(activity.row<DailyCheckInViewHolder>(R.id.checkIn).isEnabled)

        activity.row<DailyCheckInViewHolder>(R.id.checkIn).performClick()
        // Ten seconds of looper clock let the credit and the rebind happen.
        idle()

        // An unset balance reads as 0, so 30 is the whole daily check-in value.
        assertEquals(30, balance)
        // Disabled after one use, which is the once-a-day rule.
        assertFalse(activity.row<DailyCheckInViewHolder>(R.id.checkIn).isEnabled)
    }

    @Test
    fun theLuckySpinRowOpensTheLuckySpin() {
        CoinsTestEnv.start()
        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis())
        (openCoinsCenter().row<LuckySpinViewHolder>(R.id.iv_lucky_logo).parent as View).performClick()
        idle()
        // Fails if no LuckyActivity Intent was started, because opened dereferences the Intent it
        // found.
        CoinsTestEnv.opened<LuckyActivity>()
    }

    @Test
    fun watchingTheRewardAdCreditsItsValueAndOffersWatchMore() {
        CoinsTestEnv.start()
        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis())
        val activity = openCoinsCenter()

        activity.row<WatchAdViewHolder>(R.id.adCta).performClick()
        idle()

        // 20 for one reward ad, then another 20 after watch more brings the balance to 40.
        assertEquals(20, balance)
        // single also checks that exactly one watch-more dialog is shown.
        val more = activity.supportFragmentManager.fragments.filterIsInstance<WatchMoreDialogFragment>().single()
        more.requireView().findViewById<View>(R.id.okTV).performClick()
        idle()

        assertEquals(40, balance)
    }

    @Test
    fun continuousCheckInCreditsTheDayOfTheStreak() {
        CoinsTestEnv.start()
        // A check-in yesterday with a 2-day streak makes today's check-in due as day 3.
        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
            .putInt("continuous_check_in_days", 2)
        val main = CoinsTestEnv.main()
        // The main screen offers the due check-in first; the user closes it.
        CoinsTestEnv.waitFor { main.checkInDialog() != null }
        main.checkInDialog()!!.requireView().findViewById<View>(R.id.closeTV).performClick()
        // One second of looper clock lets the dialog close before the menu is used.
        idle(1)
        // Passes the same main screen instead of building a new one that would offer the dialog
        // again.
        val activity = openCoinsCenter(main)

        activity.row<ContinuousCheckInViewHolder>(R.id.continuousCheckInCta).performClick()
        idle()

        // Day 3 of coin_config's seven is worth 20.
        assertEquals(20, balance)
        assertEquals(3, SpUtils.sharedPreferences!!.getInt("continuous_check_in_days", 0))
        assertFalse(activity.row<ContinuousCheckInViewHolder>(R.id.continuousCheckInCta).isEnabled)
    }

    @Test
    fun newUserRewardIsClaimedOnce() {
        CoinsTestEnv.start(mapOf("coin_new_user_reward" to 50))
        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis())
        val first = openCoinsCenterFromTheDrawer()
        val dialog = first.supportFragmentManager.fragments.filterIsInstance<NewUserRewardDialogFragment>().single()

        dialog.requireView().findViewById<View>(R.id.ctaTV).performClick()
        // A second tap on the same button must not credit again: the balance stays 50, not 100.
        dialog.requireView().findViewById<View>(R.id.ctaTV).performClick()
        idle()

        assertEquals(50, balance)
        first.finish()
        // A fresh coins centre must not offer the reward again once it has been claimed.
        val second = Robolectric.buildActivity(CoinsCenterActivity::class.java).setup().get()
        assertNull(second.supportFragmentManager.fragments.firstOrNull { it is NewUserRewardDialogFragment })
        assertEquals(50, balance)
    }

    @Test
    fun newUserRewardIsClaimedOnceAcrossARecreation() {
        CoinsTestEnv.start(mapOf("coin_new_user_reward" to 50))
        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis())
        val first = openCoinsCenterFromTheDrawer()
        fun CoinsCenterActivity.dialog() = supportFragmentManager.fragments.filterIsInstance<NewUserRewardDialogFragment>().singleOrNull()

        first.dialog()!!.requireView().findViewById<View>(R.id.ctaTV).performClick()
        // Recreates right after the tap, before the looper runs, so the claim and the recreation
        // overlap.
        first.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation, the tracker's current activity is the new instance.
        val second = ActivityTracker.currentActivity() as CoinsCenterActivity
        // The dialog may or may not come back, hence the null-safe calls. A tap here must not pay
        // out a second time.
        second.dialog()?.view?.findViewById<View>(R.id.ctaTV)?.performClick()
        idle()

        assertEquals(50, balance)
        assertNull(second.dialog())
    }
}

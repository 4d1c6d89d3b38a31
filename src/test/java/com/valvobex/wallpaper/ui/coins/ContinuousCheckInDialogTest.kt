package com.valvobex.wallpaper.ui.coins

import android.text.format.DateUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.balance
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContinuousCheckInDialogTest {
    @Test
    fun checkInCreditsTheDayAndCloses() {
        CoinsTestEnv.start()
        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
            .putInt("continuous_check_in_days", 2)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.graph = host.navController.createGraph(startDestination = "start") {
            fragment<Fragment>("start")
            dialog<ContinuousCheckInDialogFragment>("check_in")
        }
        host.navController.navigate("check_in")
        idle()
        val dialog = host.childFragmentManager.fragments.filterIsInstance<ContinuousCheckInDialogFragment>().single()
        CoinsTestEnv.layout(dialog.requireView())
        dialog.requireView().findViewById<View>(R.id.checkInTV).performClick()
        idle(5)
        assertEquals(20, balance)
        assertEquals(3, SpUtils.sharedPreferences!!.getInt("continuous_check_in_days", 0))
        idle(5)
        assertNull(host.childFragmentManager.fragments.firstOrNull { it is ContinuousCheckInDialogFragment })
    }
}

/*
 * Tests the lucky spin page, opened from the main screen's lucky button. setUp counts each reward
 * ad shown on the spin_page_reward slot, so the tests can tell a free spin from a spin that went
 * through an ad. tapSpin and closeAward step the looper 20 seconds so that the spin and the dialog
 * finish. The tests check that the first spin of the day is free, that the button waits for the
 * next day after seven spins, that a failed ad load leaves the wheel usable, and that no listeners
 * from the page remain on the ad slots once it is destroyed.
 */
package com.valvobex.wallpaper.ui.coins.lucky

import ad.config.AdRegistry
import ad.model.AdId
import ad.placements.AdSlot
import adlistener.AdLoadListener
import android.view.View
import androidx.fragment.app.DialogFragment
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.util.ResourceReader
import app.util.SpUtils
import com.google.gson.Gson
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.balance
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv.idle
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyView
import lucky.LuckyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LuckyActivityTest {
    private var adsShown = 0

    @Before
    fun setUp() {
        CoinsTestEnv.start()
        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis())
        adsShown = 0
        // Adds the counting listener to the config whose oid is spin_page_reward. first throws if
        // that slot is missing.
        AdRegistry.configs.first { it.oid == "spin_page_reward" }.addListener(object : AdLoadListener {
            override fun onAdShown(oid: String, adId: AdId) {
                adsShown++
            }
        })
    }

    /** The lucky spin as the main screen's lucky button opens it. */
    private fun open(): LuckyActivity {
        CoinsTestEnv.main().findViewById<View>(R.id.mainLuckyBtn).performClick()
        return CoinsTestEnv.opened<LuckyActivity>().also { idle() }
    }

    private val LuckyActivity.spinState get() = luckyBinding.luckSpin.spinState

    private fun LuckyActivity.tapSpin() {
        findViewById<View>(R.id.flLuckySpin).performClick()
        // Twenty seconds of looper clock let the wheel finish and the award dialog appear.
        idle(20)
    }

    /**
     * Returns null while no award dialog is shown.
     */
    private fun LuckyActivity.award(): DialogFragment? =
        supportFragmentManager.findFragmentByTag("award_coin_tag") as DialogFragment?

    /** Closes the award dialog with [button] (tvAwardOk or flAgain). */
    private fun LuckyActivity.closeAward(button: Int) {
        award()!!.requireView().findViewById<View>(button).performClick()
        idle(20)
    }

    @Test
    fun theFirstSpinOfTheDayIsFreeItsPrizeCreditedOnCloseAndLaterOnesGoThroughTheRewardAd() {
        val activity = open()
        // SPIN_EXEMPT_AD is the state for a spin that needs no ad.
        assertEquals(LuckySpinLayout.SPIN_EXEMPT_AD, activity.spinState)

        activity.tapSpin()
        assertEquals(0, adsShown)
        // The prize is taken as the single list entry whose state is 2. single fails if there are
        // none or several.
        val prize = LuckyStore.luckyList.single { it.state == 2 }
        // Nothing is credited until the award dialog is closed.
        assertEquals(0, balance)
        activity.closeAward(R.id.tvAwardOk)
        assertEquals(prize.value, balance)

        activity.tapSpin()
        // A later spin first shows the watch-ad panel, and okLayout plays the reward ad.
        assertTrue(activity.binding.watchAdLayout.isShown)
        activity.binding.okLayout.performClick()
        idle(20)
        assertEquals(1, adsShown)
        assertNotNull(activity.award())
    }

    @Test
    fun afterSevenSpinsTheButtonWaitsForTheNextDay() {
        val activity = open()
        activity.tapSpin()
        // Six more spins through the again button, each after a reward ad.
        repeat(6) {
            activity.closeAward(R.id.flAgain)
        }
        // After the seventh spin, the again button is hidden.
        assertFalse(activity.award()!!.requireView().findViewById<View>(R.id.flAgain).isShown)
        activity.closeAward(R.id.tvAwardOk)

        // Six ads shown plus the one free spin makes seven spins in all.
        assertEquals(7, adsShown + 1)
        assertEquals(LuckySpinLayout.SPIN_COUNT_DOWN, activity.spinState)
        activity.tapSpin()
        // A tap during the countdown leaves the state unchanged.
        assertEquals(LuckySpinLayout.SPIN_COUNT_DOWN, activity.spinState)
    }

    @Test
    fun aRewardAdThatFailsToLoadLeavesTheWheelUsable() {
        // Swaps the quoted spin-reward value in the raw ad config, so the reward ad fails to load,
        // as the test name says.
        val config = ResourceReader.readRawResource(CoinsTestEnv.app, R.raw.ad_config).replace("\"spin-reward\"", "\"\"")
        AdSlot.updateConfig(Gson().fromJson(config, AdConfig::class.java))
        val activity = open()
        activity.tapSpin()
        activity.closeAward(R.id.tvAwardOk)

        activity.tapSpin()
        activity.binding.okLayout.performClick()
        idle(20)
        // SPIN_RENORMAL together with a touchable LuckyView means the wheel can be spun again.
        assertEquals(LuckySpinLayout.SPIN_RENORMAL, activity.spinState)
        assertTrue((activity.luckyBinding.luckLayout.getChildAt(0) as LuckyView).touchEnabled)
    }

    @Test
    fun aClosedSpinPageLeavesNoListenerOfItOnTheSpinAds() {
        CoinsTestEnv.main().findViewById<View>(R.id.mainLuckyBtn).performClick()
        var intent = shadowOf(CoinsTestEnv.app).nextStartedActivity
        // Skips other started Intents until the LuckyActivity one. This throws if none is found.
        while (intent.component?.className != LuckyActivity::class.java.name) intent = shadowOf(CoinsTestEnv.app).nextStartedActivity
        // Keeps the controller so the page can be taken through pause, stop and destroy.
        val page = Robolectric.buildActivity(LuckyActivity::class.java, intent).setup()
        idle()
        page.pause().stop().destroy()
        listOf("spin_page_reward", "spin_page_native").forEach { oid ->
            val config = AdRegistry.configs.first { it.oid == oid }
            // Reads the private listeners field by reflection, because the test needs the
            // registered listeners themselves.
            val listeners = config.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(config) as List<*>
            // Names starting with LuckyActivity's name plus $ match its nested and anonymous
            // classes. The oid is the failure message.
            assertTrue(oid, listeners.none { it!!.javaClass.name.startsWith(LuckyActivity::class.java.name + "$") })
        }
    }
}

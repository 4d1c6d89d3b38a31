package com.valvobex.wallpaper.ui.unlock

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.activity.viewModels
import app.util.IntPrefGetter
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.ViewModelFactory
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.data.source.DefaultWallpapersRepository
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import com.valvobex.wallpaper.ui.detail.WallpaperDetailViewModel
import di.AppContainer
import extensions.showSafely
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The unlock paths of a locked wallpaper's detail page: coins (checkout or not-enough dialog),
 * the mystery gift, and the success page.
 */
@RunWith(RobolectricTestRunner::class)
class UnlockWallpaperTest {

    /** Stands in for the detail page: hosts the dialogs and shares its view models with them. */
    class DetailHostActivity : AppCompatActivity() {
        lateinit var repository: WallpapersRepository
        val viewModel: WallpaperDetailViewModel by viewModels { ViewModelFactory(repository, application) }
        val sharedViewModel: SharedDetailViewModel by viewModels()
    }

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SpUtils.sharedPreferences = context.getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)
        AppContainer.wallpapersRepository = null
        File(context.filesDir, "history.json").delete()
    }

    private fun wallpaper(key: String, lock: Lock) = Wallpaper(
        0, SectionItem("test", null), key, key, "http://127.0.0.1:9/${key}_thumb.png", null,
        "http://127.0.0.1:9/$key.png", lock = lock
    )

    private fun repository(): WallpapersRepository =
        DefaultWallpapersRepository(WallpapersLocalDataSource(context), WallpapersRemoteDataSource(context))

    private fun host(balance: Int, wallpaper: Wallpaper): DetailHostActivity {
        SpUtils.putInt("user_coins_balance", balance)
        val controller = Robolectric.buildActivity(DetailHostActivity::class.java)
        controller.get().repository = repository()
        val host = controller.setup().get()
        host.viewModel.coinsBalance.observe(host) { host.sharedViewModel.refreshCurrentCoin(it) }
        host.viewModel.setCurrentWallpaper(wallpaper)
        host.sharedViewModel.setCurrentWallpaper(wallpaper)
        idle()
        return host
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun balance() = IntPrefGetter("user_coins_balance")()

    /** The wallpaper as history.json holds it, read by a new data source as after a restart. */
    private fun savedWallpaper(key: String): Wallpaper? {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            val history = runBlocking { WallpapersLocalDataSource(context).getWallpapersHistory() }
            val saved = (history as? Result.Success)?.data?.wallpapers?.firstOrNull { it.key == key }
            if (saved != null) return saved
            Thread.sleep(20)
            idle()
        }
        return null
    }

    @Test
    fun enoughCoinsOpenTheCheckoutWhoseOkSpendsThePriceAndUnlocksForGood() {
        val wallpaper = wallpaper("coin_1", Lock(2, 0, 100, 0, null))
        val host = host(150, wallpaper)
        host.viewModel.showCoinsCheckoutDialogEvent.observe(host, EventObserver { args ->
            CoinsCheckoutDialogFragment.newInstance(args, null, null).showSafely(host.supportFragmentManager, "checkout")
        })
        // The detail page's listener: OK starts the coin unlock.
        host.supportFragmentManager.setFragmentResultListener(
            CoinsCheckoutDialogFragment.COIN_CHECK_REQUEST_CODE, host
        ) { _, bundle ->
            if (bundle.getInt(CoinsCheckoutDialogFragment.COIN_CHECK_RESULT_CODE) == Activity.RESULT_OK) {
                host.viewModel.startUnlockByCoin()
            }
        }

        host.viewModel.tryUnlockByCoin(host, true)
        idle()
        val checkout = host.supportFragmentManager.findFragmentByTag("checkout") as DialogFragment
        checkout.requireView().findViewById<View>(R.id.okTV).performClick()
        idle(1_500)

        assertNull(host.supportFragmentManager.findFragmentByTag("checkout"))
        assertEquals(50, balance())
        assertTrue(host.viewModel.curWallpaper.value!!.unlocked)
        val saved = savedWallpaper("coin_1")!!
        assertEquals(2, saved.state.unlockedBy)
        assertTrue(saved.unlocked)
    }

    @Test
    fun tooFewCoinsOpenTheNotEnoughDialogWhichClosesOnceCoinsArrive() {
        val wallpaper = wallpaper("coin_2", Lock(2, 0, 100, 0, null))
        val host = host(30, wallpaper)
        var result: String? = null
        host.viewModel.showCoinsNotEnoughDialogEvent.observe(host, EventObserver { args ->
            assertEquals(70, args.amount)
            CoinsNotEnoughDialogFragment.newInstance(args, null, null).showSafely(host.supportFragmentManager, "not_enough")
        })
        host.supportFragmentManager.setFragmentResultListener(
            CoinsNotEnoughDialogFragment.COINS_NOT_ENOUGH_REQUEST, host
        ) { _, bundle -> result = bundle.getString(CoinsNotEnoughDialogFragment.COINS_NOT_ENOUGH_RESULT) }

        host.viewModel.tryUnlockByCoin(host, true)
        idle()
        assertTrue(host.supportFragmentManager.findFragmentByTag("not_enough") != null)

        // Coins earned elsewhere (the coins center) reach the balance.
        host.repository.saveCoins(80)
        idle(500)

        assertNull(host.supportFragmentManager.findFragmentByTag("not_enough"))
        assertEquals(CoinsNotEnoughDialogFragment.COINS_NOT_ENOUGH_CHANGE_COIN, result)
        assertEquals(110, balance())
        assertFalse(host.viewModel.curWallpaper.value!!.unlocked)
    }

    @Test
    fun theMysteryGiftCreditsItsRewardAndUnlocks() {
        val wallpaper = wallpaper("gift_1", Lock(4, 0, 0, 30, null))
        val host = host(10, wallpaper)
        var rewardAdShown = false
        host.viewModel.tryMysteryTargetWallpaper(host) { rewardAdShown = true }
        assertTrue(rewardAdShown)
        // The gift's reward ad granted its reward.
        host.viewModel.tryMysteryUnLockSuccess()
        idle()

        assertEquals(40, balance())
        assertTrue(host.viewModel.curWallpaper.value!!.unlocked)
        assertEquals(4, savedWallpaper("gift_1")!!.state.unlockedBy)
    }

    @Test
    fun theSuccessPageApplyReturnsApply() {
        val wallpaper = wallpaper("coin_3", Lock(2, 0, 100, 0, null))
        wallpaper.state.updateUnlockedBy(2)
        Analytics.put("wallpaper_args_unlock", WallpaperArgs("w_detail", wallpaper)).put("boolean_data", false)
        val activity = Robolectric.buildActivity(UnlockCompleteActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.tv_apply).performClick()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(UnlockCompleteActivity.RESULT_APPLY_CONFIRM_CODE, result.resultIntent.getStringExtra("result_code"))
    }
}

/*
 * Shows the coins center list and turns view-model events into ad loads, dialogs and screen
 * starts, and it records when the screen was last shown. initView binds the view model and passes
 * it the source and extraBundle read from Analytics params, then installs the adapter and opens at
 * most one starting dialog. initObserves listens for one-shot view-model events and for fragment
 * results. Each onResume refreshes check-in state and ads and stores the show time, unless ad
 * cool-down closes the screen first. onDestroy detaches the ad listener and the adapter.
 */
package com.valvobex.wallpaper.ui.coins

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import ad.config.AdRegistry
import ad.placements.CoinsCenterNativeSlot
import ad.placements.ContinuousCoinsRewardPlacement
import ad.placements.DailyCoinsRewardPlacement
import ad.placements.MoreCoinsRewardSlot
import ad.placements.AdContainerRegistry as WeakViewDestroyer
import adlistener.AdLoadListener
import ads.AdAvailability
import analytics.Analytics
import app.debug.DebugFlags
import app.report.AnalyticsLogger
import app.util.ActivityStarter
import app.util.BooleanPrefGetter
import app.util.LongPrefGetter
import app.util.SpUtils
import app.util.StatusBarUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.args.CoinMoreReportArgs
import com.valvobex.wallpaper.data.model.args.WatchVideoArgs
import com.valvobex.wallpaper.databinding.ActivityCoinsCenterBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.coins.adapter.CoinsCenterAdapter
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import analytics.ReportParams as EventParams
import extensions.showSafely
import com.valvobex.wallpaper.getViewModelFactory
import config.RemoteConfig

class CoinsCenterActivity : BaseBindActivity<ActivityCoinsCenterBinding>() {

    private val viewModel by viewModels<CoinsCenterViewModel> { getViewModelFactory() }
    /**
     * Set on the first native ad load accepted by adListener, so onCoinsCenterNativeAdLoaded is
     * forwarded at most once per activity instance.
     */
    private var nativeAdInserted = false
    private val nativeAdviewDestroyer = WeakViewDestroyer()
    /**
     * Filled from the Analytics "source" param in initView and copied into the view model; it is
     * empty until then.
     */
    private var source : String = ""
    companion object {
        /**
         * Fragment result key that onResume posts with an empty bundle each time the screen
         * resumes.
         */
        const val COINS_CENTER_SHOWN = "coins_center_shown"
        private const val COINS_CENTER_SHOW_TIME = "coins_center_show_time"
        /**
         * Reads the timestamp that onResume writes. If SpUtils is not initialised, it logs an
         * error and returns 0 without reading.
         */
        fun getShowTime(): Long {
            var showTime = 0L
            val reader = LongPrefGetter(COINS_CENTER_SHOW_TIME)
            // Preferences can only be read after SpUtils has been initialised
            if (SpUtils.sharedPreferences == null) {
                Log.e("SPUtils", "init SHOULD called before any other functions!")
            } else {
                showTime = reader.invoke()
            }
            return showTime
        }

        /** When the coins center was last on screen (ms); 0 before the first time. */
        val lastShowTime: Long
            get() = getShowTime()
    }

    /**
     * Accepts only the first load callback, and only while isAtStart() is true; later or rejected
     * loads are ignored.
     */
    private val adListener = object : AdLoadListener{
        override fun onAdLoaded(oid: String) {
            if (nativeAdInserted) return
            if (!isAtStart()) return
            nativeAdInserted = true
            viewModel.onCoinsCenterNativeAdLoaded()
        }

    }

    /**
     * Returns 0 once the claimed flag is set, and otherwise the remote "coin_new_user_reward"
     * value. If preferences are not initialised, claimed stays false, so the remote value is
     * returned. For example, unclaimed with a config value of 50 gives 50.
     */
    private fun checkNewUserRewardValue() : Int {
        var claimed = false
        val reader = BooleanPrefGetter("coin_new_user_reward_claimed", false)
        // Preferences can only be read after SpUtils has been initialised
        if (SpUtils.sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
        } else {
            claimed = reader.invoke()
        }
        if (claimed) {
            return 0
        }
        val value = RemoteConfig.getInt("coin_new_user_reward")
        return value
    }

    /**
     * The watch-video dialog needs both analytics enabled and the "ad_coins_reward" ad enabled.
     */
    private fun needShowWatchVideoDialog() : Boolean {
        return Analytics.isEnabled() && AdRegistry.isAdEnabled("ad_coins_reward")
    }

    override fun initView() {
        StatusBarUtils.makeStatusBarTransparent(this)
        source = Analytics.getStringParam("source", "")
        // The cast accepts null, but a stored value of another type would throw
        // ClassCastException.
        val extraBundle = Analytics.getParam("extraBundle") as Bundle?
        binding.apply {
            viewModel = this@CoinsCenterActivity.viewModel
            lifecycleOwner = this@CoinsCenterActivity
        }
        viewModel.run {
            source = this@CoinsCenterActivity.source
            this.extraBundle = extraBundle
        }
        binding.recyclerView.run {
            adapter = CoinsCenterAdapter(this@CoinsCenterActivity, viewModel, nativeAdviewDestroyer)
            itemAnimator = null
        }
        // The new-user reward wins when its value is above 0. The watch-video dialog is considered
        // only when the value is 0 or less.
        with(checkNewUserRewardValue()) {
            if (this > 0) {
                showNewUserRewardDialog(this)
            } else if (needShowWatchVideoDialog()) {
                showWatchVideoDialog()
            }
        }
        reportPageShow()
    }

    private fun reportPageShow() {
        // A balance not yet loaded is reported as 0.
        val coinBalance = viewModel.coinBalance.value ?: 0
        AnalyticsLogger.logEvent(
            "coin_center",
            "show",
            EventParams.appendCoinBalance(coinBalance, viewModel.extraBundle).apply { putString("source", viewModel.source) }
        )
    }

    private fun showNewUserRewardDialog(value: Int) {
        val fragment = NewUserRewardDialogFragment()
        fragment.arguments = bundleOf(
            "source" to source,
            "value" to value
        )
        fragment.showSafely(supportFragmentManager, TAG)
    }


    override fun getViewBinding(): ActivityCoinsCenterBinding {
        return ActivityCoinsCenterBinding.inflate(layoutInflater, null, false)
    }

    override fun initObserves() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        viewModel.run {
            unlockAllEvent.observe(this@CoinsCenterActivity, EventObserver {
                SubscribeActivity.start(this@CoinsCenterActivity, "coin_center")
            })
            loadCoinsCenterNativeAdEvent.observe(this@CoinsCenterActivity, EventObserver {
                CoinsCenterNativeSlot.run {
                    // Removing the listener before adding it keeps repeated load events from
                    // registering it twice.
                    removeLoadListener(adListener)
                    addLoadListener(adListener)
                    load()
                }
            })
            fillDailyCheckInRewardedAdEvent.observe(this@CoinsCenterActivity, EventObserver {
                DailyCoinsRewardPlacement.load()
            })
            fillContinuousCheckInRewardedAdEvent.observe(this@CoinsCenterActivity, EventObserver {
                ContinuousCoinsRewardPlacement.load()
            })

            fillMoreCoinsRewardedAdEvent.observe(this@CoinsCenterActivity, EventObserver {
                MoreCoinsRewardSlot.load()
            })
            showWatchMoreAdDialogEvent.observe(this@CoinsCenterActivity, EventObserver {
                // The event is dropped unless a watch ad is already cached.
                if (hasWatchAdCache.value == true) {
                    showWatchMoreDialog(it)
                }
            })
            // Shows the more-coins ad only when the result is RESULT_OK and an ad is cached. A
            // missing resultCode defaults to RESULT_CANCELED, and every other case is reported as
            // interrupted.
            val watchMoreResultFragmentListener: ((String, Bundle) -> Unit) = { _, bundle ->
                if (bundle.getInt("resultCode", RESULT_CANCELED) == RESULT_OK && viewModel.hasMoreAdCache == true) {
                    viewModel.showMoreAd(this@CoinsCenterActivity)
                } else {
                    viewModel.onWatchMoreAdInterrupted()
                }
            }
            supportFragmentManager.setFragmentResultListener(
                "requestCode", this@CoinsCenterActivity, watchMoreResultFragmentListener)
            connectionErrorEvent.observe(this@CoinsCenterActivity, EventObserver {
                ActivityStarter.showToast(this@CoinsCenterActivity, R.string.network_error)
            })
            // The balance animation uses "value_claimed"; a missing key animates with 0.
            supportFragmentManager.setFragmentResultListener(
                "new_user_reward_claimed",
                this@CoinsCenterActivity
            ) { key, bundle ->
                startBalanceAnim(bundle.getInt("value_claimed"))
            }
            startLuckySpinEvent.observe(this@CoinsCenterActivity, EventObserver {
                // "push" stays "push", and every other source, including an empty one, becomes
                // "coin_task". It is passed to LuckyActivity through the Analytics param just
                // before the start.
                val source = when (viewModel.source) {
                    "push" -> "push"
                    else -> "coin_task"
                }
                val intent = Intent(this@CoinsCenterActivity, LuckyActivity::class.java)
                Analytics.putParam("source", source)
                ActivityStarter.start(this@CoinsCenterActivity, intent)
            })
        }
    }

    override fun onDestroy() {
        // Loads the registry config whose oid is "coins_center_native", if one exists.
        AdRegistry.configs.firstOrNull() {
            it.oid == "coins_center_native"
        }?.load()
        CoinsCenterNativeSlot.removeLoadListener(adListener)
        (binding.recyclerView.adapter as CoinsCenterAdapter).finish()
        binding.recyclerView.adapter = null
        // Drops the watch-video observer in case its event never arrived.
        viewModel.watchAdValueGotEvent.removeObservers(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // During ad cool-down the screen closes before any refresh, so the show time and
        // COINS_CENTER_SHOWN are not updated.
        if (AdAvailability.isAdCoolDown()) {
            finish()
            return
        }
        viewModel.refreshContinuousCheckInStatus()
        viewModel.fillAds()
        // This is the value that getShowTime and lastShowTime read back.
        SpUtils.putLong(COINS_CENTER_SHOW_TIME, System.currentTimeMillis())
        supportFragmentManager.setFragmentResult(COINS_CENTER_SHOWN, Bundle.EMPTY)
        // The balance is refreshed here only when the lucky-spin debug flag is set.
        if (DebugFlags.luckySpinChangedCoins) {
            viewModel.refreshCoinBalance()
        }
    }

    private fun showWatchVideoDialog() {
        // The observer removes itself after the first value, so the dialog and toast appear once.
        // The event value becomes the third WatchVideoArgs field; inside also, it names the
        // fragment instead.
        viewModel.watchAdValueGotEvent.observe(this, EventObserver {
            val args = WatchVideoArgs(source, viewModel.coinBalance.value?:0, it, viewModel.extraBundle)
            WatchVideoDialogFragment().also {
                it.arguments = bundleOf("arguments_args" to args)
            }.showSafely(supportFragmentManager, TAG)
            Toast.makeText(applicationContext, R.string.get_more_coins_to_unlock, Toast.LENGTH_SHORT).show()
            viewModel.watchAdValueGotEvent.removeObservers(this)
        })
    }

    /**
     * The args are passed under the same "arguments_args" key as in showWatchVideoDialog.
     */
    private fun showWatchMoreDialog(args: CoinMoreReportArgs) {
        WatchMoreDialogFragment().apply {
            arguments = bundleOf("arguments_args" to args)
        }.showSafely(supportFragmentManager, TAG)
    }
}

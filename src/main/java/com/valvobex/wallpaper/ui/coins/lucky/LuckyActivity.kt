/*
 * Runs a lucky-spin screen where the user spins a prize wheel to win coins, usually after watching
 * a rewarded ad. LuckyViewModel loads the wheel config and coin balance, which initLuckyConfig
 * copies into LuckyControl for index picking and into the wheel layout for drawing. A spin tap
 * goes through luckSpin, then startLuckSpinWork, then either a reward ad or prepareLuckySpin
 * directly, then spinTo. When the wheel stops, luckySpinEnd records the prize, shows the award
 * dialog and updates the spin-count and countdown state. The spin button's spinState is the shared
 * state most branches read, and onStop saves the drawn indices and countdown state so a later load
 * can restore them.
 */
package com.valvobex.wallpaper.ui.coins.lucky

import ad.config.AdRegistry
import ad.model.AdId
import app.debug.DebugFlags
import listeners.AdLoadListener
import ad.placements.RewardAdListener
import ad.placements.SpinPageNativeAd
import ad.placements.SpinPageRewardAd
import app.report.AnalyticsLogger
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import callback.FunctionCallBack
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.coin.LuckyResult
import com.valvobex.wallpaper.data.model.coin.toProbabilityList
import com.valvobex.wallpaper.databinding.ActivityLuckyBinding
import com.valvobex.wallpaper.databinding.LayoutLuckyViewBinding
import com.valvobex.wallpaper.databinding.LayoutNetworkErrorBinding
import com.valvobex.wallpaper.ui.base.BaseActivity
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import extensions.showSafely
import extensions.gone
import analytics.ReportParams.putCoinParams
import analytics.ReportParams.putWallpaperParams
import extensions.visible
import com.valvobex.wallpaper.getViewModelFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lottery.LuckyControl
import lucky.OnLuckyStateListener
import spin.LuckyItems
import analytics.Analytics
import app.util.ActivityStarter
import app.util.StatusBarUtils
import ads.AdAvailability
import java.lang.ref.WeakReference

/**
 * Also receives callbacks from LuckyAwardDialogFragment through onFunCallBack, once
 * showAwardCoinDialogFragment registers it as the dialog's listener.
 */
class LuckyActivity : BaseBindActivity<ActivityLuckyBinding>(), FunctionCallBack<Int> {

    private lateinit var source: String
    private lateinit var errorBinding: LayoutNetworkErrorBinding
    private val viewModel: LuckyViewModel by viewModels { getViewModelFactory() }
    private var wallpaper: Wallpaper? = null
    /**
     * Holds the probabilities, their normalized cumulative values and the indices already drawn;
     * prepareLuckySpin, checkLuckySpinState and onStop all read this one instance.
     */
    private val luckyControl = LuckyControl()
    /**
     * Public field so the dialog can be reached from outside the class; onDestroy clears its
     * callback.
     */
    @JvmField
    var awardDialogFragment: LuckyAwardDialogFragment? = null
    lateinit var luckyBinding: LayoutLuckyViewBinding
    private val luckySpinRewardAdListener = SpinRewardAdListener()
    private var nativeAdLoadListener: NativeAdLoadListener? = null

    override fun initObserves() {
        // The reward listener is registered with this activity's lifecycle, so it does not have to
        // be removed by hand the way the native ad listener is.
        SpinPageRewardAd.apply {
            preload()
            addListener(luckySpinRewardAdListener, lifecycle)
        }

        viewModel.coinBalance.observe(this) {
            luckyBinding.coinLayout.setBalanceText(it.toString())
        }

        viewModel.loadingDataEvent.observe(this) {
            // The non-null assertion throws if the event ever delivers null.
            binding.loadingView.isVisible = it!!
            if (it) {
                errorBinding.root.gone()
                luckyBinding.root.gone()
            }
        }

        // Wrapped in EventObserver, so each empty-data event is handled at most once.
        viewModel.emptyDataEvent.observe(this, EventObserver {
            binding.loadingView.gone()
            luckyBinding.root.gone()
            binding.errorView.root.visible()
        })

        viewModel.luckyResultEvent.observe(this) { result ->
            binding.loadingView.gone()
            errorBinding.root.gone()
            luckyBinding.root.visible()
            initLuckyConfig(result!!)
        }

        binding.dialogLayout.setOnClickListener(this::onDialogLayoutClick)
        binding.cancelLayout.setOnClickListener(this::onCancelLayoutClick)
        binding.okLayout.setOnClickListener(this::onOkLayoutClick)
        // Passing null still makes watchAdLayout clickable in Android, so taps on it are consumed
        // rather than falling through to dialogLayout, which would dismiss the dialog.
        binding.watchAdLayout.setOnClickListener(null)
    }

    override fun initView() {
        StatusBarUtils.makeStatusBarTransparent(this)
        // Falls back to an empty source when none was stored; the same value is reused for every
        // analytics bundle on this screen.
        source = Analytics.getString("source", "")
        wallpaper = Analytics.getObject("wallpaper") as Wallpaper?
        errorBinding = binding.errorView
        luckyBinding = binding.luckyGroup.apply {
            // The spin button observes the activity lifecycle, so it receives lifecycle events for
            // as long as the activity exists.
            lifecycle.addObserver(luckSpin)
        }

        binding.ivClose.setOnClickListener(this::onCloseClick)
        // Called when the wheel animation stops, with the index of the segment it landed on.
        luckyBinding.luckLayout.luckyStateListener = OnLuckyStateListener {
            luckySpinEnd(it)
        }
        errorBinding.retryBtn.setOnClickListener(this::onRetryClick)
        luckyBinding.luckSpin.apply {
            // Every tap on the spin button passes that button's current state to luckSpin.
            onSpinClick = this@LuckyActivity::luckSpin
        }
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    private fun onRetryClick(v: View) {
        viewModel.retryLoadLuckyConfig()
    }

    private fun onDialogLayoutClick(v: View) {
        binding.dialogLayout.visibility = View.GONE
        binding.watchAdLayout.visibility = View.GONE
    }

    private fun onCancelLayoutClick(v: View) {
        binding.dialogLayout.visibility = View.GONE
        binding.watchAdLayout.visibility = View.GONE
    }

    private fun onOkLayoutClick(v: View) {
        startLuckSpinWork(false)
    }

    /**
     * Routes a tap by button state: a countdown only shows a hint, a normal state takes the ad
     * path, an exempt state spins without an ad, and SPIN_RENORMAL opens the watch-ad dialog. Any
     * other state, such as SPIN_LOADING during a spin, does nothing.
     */
    private fun luckSpin(state: Int) {
        when (state) {
            LuckySpinLayout.SPIN_COUNT_DOWN ->
                ActivityStarter.showToast(this, R.string.lucky_count_down_hint)
            LuckySpinLayout.SPIN_NORMAL ->
                startLuckSpinWork(false)
            LuckySpinLayout.SPIN_EXEMPT_AD ->
                startLuckSpinWork(true)
            LuckySpinLayout.SPIN_RENORMAL ->
                showAdDialog()
        }
    }

    private fun startLuckSpinWork(luckSpin: Boolean) {
        luckyBinding.apply {
            // Setting SPIN_LOADING first means further taps hit no branch in luckSpin while this
            // spin or ad is in progress.
            this.luckSpin.changeSpinState(LuckySpinLayout.SPIN_LOADING)
            if (luckSpin) {
                luckLayout.setLuckySpinWorking(true)
                prepareLuckySpin(true)
            } else {
                // If the ad can't be started, the spin falls back to SPIN_RENORMAL, so the next
                // tap opens the watch-ad dialog again.
                if (startLuckySpinAd()) {
                    luckLayout.setLuckySpinWorking(true)
                } else {
                    luckLayout.setLuckySpinWorking(false)
                    this.luckSpin.changeSpinState(LuckySpinLayout.SPIN_RENORMAL)
                }
            }
        }
    }
    /**
     * Marks the view model as waiting for an ad before showing anything, so the listener's
     * onAdLoaded and onAdFailed act only for this request. A ready ad is shown at once; otherwise
     * show() is called and, if it succeeds, the wait flag stays set so onAdLoaded can show the ad
     * once it arrives. Returns false, and clears the wait, when either call fails.
     */
    private fun startLuckySpinAd(): Boolean {
        viewModel.waitLuckySpinAd()
        SpinPageRewardAd.apply {
            if (isReady()) {
                if (!showRewardAd(this@LuckyActivity, true)) {
                    ActivityStarter.showToast(this@LuckyActivity, R.string.network_error)
                    viewModel.finishWaitLuckySpinAd()
                    return false
                }
            } else {
                if (!show()) {
                    ActivityStarter.showToast(this@LuckyActivity, R.string.network_error)
                    viewModel.finishWaitLuckySpinAd()
                    return false
                }
            }
        }
        return true
    }

    /**
     * With the default false, the button state is recomputed by getVerifyForLuckSpinState and the
     * wheel is released; true locks both.
     */
    private fun toggleLuckySpinEnabled(working: Boolean = false) {
        if (working) {
            luckyBinding.luckSpin.changeSpinState(LuckySpinLayout.SPIN_LOADING)
            luckyBinding.luckLayout.setLuckySpinWorking(true)
        } else {
            luckyBinding.luckSpin.changeSpinState(getVerifyForLuckSpinState())
            luckyBinding.luckLayout.setLuckySpinWorking(false)
        }
    }

    /**
     * Runs when the wheel stops. It stores the drawn prize, increments both the spin counter and
     * the ad-exempt counter, marks the segment done, and recomputes the button state before
     * checkLuckySpinState, which may then lock it for a countdown.
     */
    private fun luckySpinEnd(index: Int) {
        val lucky = viewModel.getChildLucky(index)

        lucky.apply {
            viewModel.currentLotteryLucky = this
            viewModel.accumulationLuckyNumber()
            viewModel.accumulationLuckyExemptNumber()
            luckyBinding.luckLayout.markLuckyDone(index)
            luckyBinding.luckLayout.setLuckySpinWorking(false)
            luckyBinding.luckSpin.changeSpinState(getVerifyForLuckSpinState())
        }

        // A missing prize or a prize value of -1 gives coinValue -1, and then no award dialog is
        // shown; the analytics event still logs -1 as reward_cnt.
        val coinValue = lucky?.value ?: -1

        if (coinValue != -1) {
            showAwardCoinDialogFragment(coinValue)
        }

        checkLuckySpinState()
        // Both flags are set after every finished spin, whether or not a coin prize was shown.
        viewModel.isSaveLastLuckyTime = true
        DebugFlags.luckySpinChangedCoins = true

        val bundle = Bundle()
        bundle.putString("source", source)
        putCoinParams(viewModel.getCurrentCoinValue(), bundle, 2)
        wallpaper?.let { putWallpaperParams(it, source, bundle) }
        bundle.putInt("reward_cnt", coinValue)
        AnalyticsLogger.logEvent("coin_spin", "spin_click", bundle)
    }

    private fun checkLuckySpinState() {
        val isChangeLuckySpinState = viewModel.hasLuckyNumberForThreshold()

        // When the spin-count threshold is hit, the spin is disabled (SPIN_LOADING) until the
        // countdown callback re-enables it. The countdown is only displayed when the callback's time
        // is not -1.
        if (isChangeLuckySpinState) {
            toggleLuckySpinEnabled(true)
            viewModel.startCountDownLuckySpinTime { countDownTime ->
                toggleLuckySpinEnabled()
                if (countDownTime != -1L) {
                    luckyBinding.luckSpin.startCountDownTime(countDownTime)
                }
            }
            viewModel.reStartAccumulationLuckyNumber()
        } else {
            // When every probability slot has been drawn, for example 6 drawn of 6, the view model
            // restarts the wheel so a new round can begin.
            if (luckyControl.lotteried
                    .size >= luckyControl.probabilities.size
            ) {
                viewModel.reStartLuckySpin()
            }
        }
    }

    /**
     * If the ad-exempt threshold is reached, the state is SPIN_EXEMPT_AD, which spins without an
     * ad. Otherwise a running countdown (SPIN_COUNT_DOWN) is kept, and any other state becomes
     * SPIN_RENORMAL, which goes through the ad dialog.
     */
    private fun getVerifyForLuckSpinState(): Int {
        return if (viewModel.hasLuckyExemptAdForThreshold()) {
            LuckySpinLayout.SPIN_EXEMPT_AD
        } else {
            if (luckyBinding.luckSpin.spinState != LuckySpinLayout.SPIN_COUNT_DOWN) {
                LuckySpinLayout.SPIN_RENORMAL
            } else {
                LuckySpinLayout.SPIN_COUNT_DOWN
            }
        }
    }

    /**
     * Encodes the countdown as 1 and every other state as 0; onStop stores this value and
     * initLuckyConfig restores the countdown when it reads back 1.
     */
    private fun getLuckyConfigState(): Int {
        return if (luckyBinding.luckSpin.spinState == LuckySpinLayout.SPIN_COUNT_DOWN) {
            1
        } else {
            0
        }
    }

    /**
     * A false reward cancels the spin and returns the button to SPIN_NORMAL, so the ad can be
     * tried again.
     */
    fun prepareLuckySpin(reward: Boolean) {
        if (!reward) {
            ActivityStarter.showToast(this, R.string.cancel)
            luckyBinding.luckSpin.changeSpinState(LuckySpinLayout.SPIN_NORMAL)
            luckyBinding.luckLayout.setLuckySpinWorking(false)
            return
        }

        // Stays -1 when every index has already been drawn, and -1 is then passed to spinTo.
        var result = -1
        if (luckyControl.lotteried.size < luckyControl.probabilities.size) {
            // In mode 1 the loop keeps the last index whose cumulative value is not in hitTest.
            // For example, with cumulative [0.25, 0.5, 1.0] and hitTest containing 1.0, result is
            // 1, and that index is marked as drawn here. Other modes leave the choice to
            // pickIndex.
            if (luckyControl.mode == 1) {
                for ((i, value) in luckyControl.cumulative.withIndex()) {
                    if (!luckyControl.hitTest.contains(value)) {
                        result = i
                    }
                }
                luckyControl.markLotteried(result)
            } else {
                result = luckyControl.pickIndex()
            }
        }
        luckyBinding.luckLayout.spinTo(result)
    }

    private fun showAdDialog() {
        binding.dialogLayout.isVisible = true
        binding.watchAdLayout.isVisible = true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // source is lateinit, so initView must have run before this point or the read throws.
        val bundle = Bundle()
        bundle.putString("source", source)
        putCoinParams(viewModel.getCurrentCoinValue(), bundle, 2)
        wallpaper?.let { putWallpaperParams(it, source, bundle) }
        AnalyticsLogger.logEvent("coin_spin", "show", bundle)
    }

    override fun onResume() {
        super.onResume()

        // Asks the reward placement to show on every resume, whether or not a spin is waiting.
        SpinPageRewardAd.show()

        SpinPageNativeAd.apply {
            val layout = luckyBinding.adLayout
            // Skipped entirely for ad-free users, so no container is registered and no listener is
            // added.
            if (!AdAvailability.isAdFree()) {
                // Registers the container once, so repeated resumes do not add it to the list
                // again.
                if (layout !in nativeAdList) nativeAdList.add(layout)
                // Loads only into an empty container, so an ad already shown is kept across
                // resumes; the TAG comparison bypasses that check and moves this layout to the end
                // of the list.
                if (layout.childCount <= 0 || TAG == "WallpaperDetailTestActivity") {
                    if (TAG == "WallpaperDetailTestActivity") {
                        nativeAdList.removeLast()
                        nativeAdList.add(layout)
                    }
                    if (isReady()) {
                        updateView()
                        loadInto(lifecycle, layout)
                    } else {
                        // The listener holds the lifecycle weakly, and onPause removes it, so the
                        // placement does not keep this screen alive after a pause.
                        addListener(NativeAdLoadListener(WeakReference(lifecycle), this@LuckyActivity, layout).also { nativeAdLoadListener = it })
                        show()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The native ad listener of this resume is removed; the next resume adds one again while
        // the ad container is still empty.
        nativeAdLoadListener?.let { SpinPageNativeAd.removeListener(it) }
        nativeAdLoadListener = null
    }

    override fun onStart() {
        super.onStart()

        // Message 11 is posted after 500 ms on each start and removed in onStop, so it is not
        // delivered while the screen is stopped.
        luckyBinding.luckLayout.spinHandler.sendEmptyMessageDelayed(11, 500L)
    }

    override fun onStop() {
        super.onStop()

        luckyBinding.luckLayout.spinHandler.removeMessages(11)

        // Stores the drawn indices, a copy of the current prize list and the countdown flag, so
        // the next load can resume the same round.
        viewModel.currentCacheConfig.apply {
            alreadyLotteryList = luckyControl.lotteried.toList()
            luckyList = ArrayList(LuckyItems.luckyList)
            configState = getLuckyConfigState()
            viewModel.saveLuckyConfigToCache()
        }
    }

    override fun onDestroy() {
        // Cleared first, so a dialog that outlives the activity no longer calls back into it.
        awardDialogFragment?.onFunctionCallBackListener = null
        luckyControl.reset()
        // Starts a fresh load for the placement with oid "spin_page_reward" if it is registered;
        // otherwise nothing happens.
        AdRegistry.placements.firstOrNull { it.oid == "spin_page_reward" }?.load()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first dismisses the watch-ad dialog, and only closes the screen when the dialog is
        // hidden.
        if (binding.dialogLayout.visibility == View.VISIBLE) {
            binding.dialogLayout.visibility = View.GONE
            binding.watchAdLayout.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Rebuilds LuckyControl from a loaded result. The button state is set before the probabilities
     * are replaced, then the prizes already drawn are marked again, and a saved countdown is
     * restarted last.
     */
    private fun initLuckyConfig(result: LuckyResult) {
        val luckyList = result.luckyList
        viewModel.syncResultToCacheConfig(result)
        if (result.resetLucky) {
            luckyControl.reset()
        }
        luckyBinding.luckSpin.changeSpinState(getVerifyForLuckSpinState())
        if (luckyList != null) {
            val probabilityList = luckyList.toProbabilityList()
            luckyControl.probabilities.apply {
                clear()
                addAll(probabilityList)
            }
            // Each entry is the running sum divided by the total. For example, probabilities [1,
            // 1, 2] sum to 4 and give [0.25, 0.5, 1.0]; the list is then sorted.
            luckyControl.cumulative.apply {
                clear()
                val probabilities = luckyControl.probabilities
                val sum = probabilities.sum()
                var running = 0.0
                probabilities.forEach { p -> running += p; add(running / sum) }
                sort()
            }
            result.alreadyLotteryList?.also {
                if (it.isNotEmpty()) {
                    if (luckyControl.cumulative.isNotEmpty()) {
                        it.size
                        luckyControl.cumulative.size
                    }
                    // Indices drawn before the last save are marked again, so prepareLuckySpin
                    // does not return them in mode 1.
                    it.forEach { index ->
                        luckyControl.markLotteried(index)
                    }
                }
            }
            luckyBinding.luckLayout.setLuckyData(luckyList)
        }
        // configState 1 matches getLuckyConfigState, which saves 1 when the spin was in countdown
        // state SPIN_COUNT_DOWN.
        if (result.configState == 1) {
            // residueCountTime is passed straight to the spin button as the remaining countdown.
            val countDownTime = result.residueCountTime
            luckyBinding.luckSpin.startCountDownTime(countDownTime)
        }
    }

    override fun onFunCallBack(params: Int) {
        // params 2 starts another spin through the ad path (SPIN_NORMAL) after the balance
        // animation. Any other value keeps a running countdown (SPIN_COUNT_DOWN) and otherwise sets
        // SPIN_RENORMAL.
        if (params == 2) {
            startCoinBalanceAnime {
                luckSpin(LuckySpinLayout.SPIN_NORMAL)
            }
        } else {
            if(luckyBinding.luckSpin.spinState == LuckySpinLayout.SPIN_COUNT_DOWN){
                startCoinBalanceAnime()
            }else{
                luckyBinding.luckSpin.changeSpinState(LuckySpinLayout.SPIN_RENORMAL)
                startCoinBalanceAnime()
            }
        }
    }

    /**
     * Animates the balance from its current value by the last prize's value, with missing values
     * counting as 0, then saves the coins and runs coinEnd only after the animation finishes.
     */
    private fun startCoinBalanceAnime(coinEnd: ()-> Unit = {}) {
        val cb = viewModel.coinBalance.value ?: 0
        val lucky = viewModel.currentLotteryLucky?.value ?: 0
        luckyBinding.coinLayout.animateBalance(lifecycleScope, cb, lucky, COIN_DELAY_DURATION) {
            viewModel.saveLuckyCoinToCache()
            coinEnd()
        }
    }

    /**
     * isShowAgain is read before the delay, so it reflects the spin-count threshold at the moment
     * the wheel stopped. The dialog is created after SHOW_AWARD_DIALOG_DURATION, 500 ms, and shown
     * with showSafely under AWARD_COIN_DIALOG_TAG.
     */
    private fun showAwardCoinDialogFragment(coinValue: Int) = lifecycleScope.launch {
        val isShowAgain = !viewModel.hasLuckyNumberForThreshold()
        delay(SHOW_AWARD_DIALOG_DURATION)
        lifeFinishing {
            val cb = viewModel.coinBalance.value ?: 0
            val awardDialogFragment = LuckyAwardDialogFragment()
            awardDialogFragment.coinBalance = cb
            awardDialogFragment.coinAward = coinValue
            awardDialogFragment.isShowAgain = isShowAgain
            this@LuckyActivity.awardDialogFragment = awardDialogFragment
            this@LuckyActivity.awardDialogFragment?.onFunctionCallBackListener = this@LuckyActivity
            this@LuckyActivity.awardDialogFragment?.apply {
                showSafely(supportFragmentManager, AWARD_COIN_DIALOG_TAG)
            }
        }
    }

    override fun getViewBinding() = ActivityLuckyBinding.inflate(layoutInflater)

    inner class SpinRewardAdListener : RewardAdListener() {
        // Lives as long as this listener, which exists for the activity's lifetime, so it must be
        // reset after each ad.
        private var rewarded = false
        // rewarded is set only in onRewarded and cleared on every close, so one reward gives at
        // most one spin. Closing without a reward returns to SPIN_RENORMAL.
        override fun onAdClosed(oid: String) {
            lifeFinishing {
                if (rewarded) {
                    // Hands over rewardGranted from the base listener, and prepareLuckySpin
                    // cancels the spin when that value is false.
                    prepareLuckySpin(rewardGranted)
                } else {
                    viewModel.finishWaitLuckySpinAd()
                    luckyBinding.luckSpin.changeSpinState(LuckySpinLayout.SPIN_RENORMAL)
                    luckyBinding.luckLayout.setLuckySpinWorking(false)
                }
                rewarded = false
                viewModel.finishWaitLuckySpinAd()
            }
        }

        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            // Failures while no spin is waiting for an ad, such as during the preload in
            // initObserves, are ignored here.
            if (!viewModel.hasWaitLuckySpinAd()) return
            lifeFinishing {
                viewModel.finishWaitLuckySpinAd()
                ActivityStarter.showToast(this@LuckyActivity, R.string.network_error)
                luckyBinding.luckSpin.changeSpinState(LuckySpinLayout.SPIN_RENORMAL)
                luckyBinding.luckLayout.setLuckySpinWorking(false)
            }
        }

        override fun onAdLoaded(oid: String) {
            if (!viewModel.hasWaitLuckySpinAd()) return
            lifeFinishing {
                // Runs only while a spin is waiting, so an ad that loads late is shown for the
                // pending request.
                SpinPageRewardAd.showRewardAd(this@LuckyActivity)
                SpinPageRewardAd.show()
            }
        }

        override fun onAdShown(oid: String, adId: AdId) {
            super.onAdShown(oid, adId)
            // The wait ends as soon as an ad appears, so later load or failure events no longer
            // change the spin state; the watch-ad dialog is hidden at the same time.
            viewModel.finishWaitLuckySpinAd()
            binding.dialogLayout.isVisible = false
            binding.watchAdLayout.isVisible = false
        }

        override fun onRewarded(oid: String, adId: AdId) {
            super.onRewarded(oid, adId)
            rewarded = true
        }
    }

    /**
     * Loads the native ad into its container once it arrives, provided the lifecycle is still
     * referenced and the activity is resumed; otherwise the loaded ad is left unused.
     */
    private class NativeAdLoadListener(
        private val reference: WeakReference<Lifecycle>,
        private val activity: BaseActivity,
        private val group: ViewGroup
    ): AdLoadListener() {
        override fun onAdLoaded(oid: String) {
            val lifecycle = reference.get()
            if (lifecycle != null && activity.isAtResume()) {
                activity.updateView()
                SpinPageNativeAd.loadInto(lifecycle, group)
                // After a load and after a failure, the next native ad is preloaded.
                SpinPageNativeAd.preload()
            }
        }

        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            SpinPageNativeAd.preload()
        }
    }

    companion object {
        private const val AWARD_COIN_DIALOG_TAG = "award_coin_tag"
        private const val SHOW_AWARD_DIALOG_DURATION = 500L
        /**
         * Zero, so the balance animation starts without any added delay.
         */
        private const val COIN_DELAY_DURATION = 0L
    }
}

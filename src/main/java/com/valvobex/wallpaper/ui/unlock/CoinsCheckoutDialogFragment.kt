/*
 * Shows a bottom-sheet that asks the user to confirm spending coins on a wallpaper, with their
 * balance and a native ad, and hands back an outcome code through the fragment result API.
 * Arguments travel in the fragment bundle, while the show and dismiss callbacks live only in
 * fields set by newInstance. Confirming either waits on the interstitial slot's load callbacks or
 * on a one-second timer, and both paths run delayTask, which marks success and closes. Whatever
 * resultCode holds when the view is destroyed is the code that gets published.
 */
package com.valvobex.wallpaper.ui.unlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import ad.config.AdRegistry
import ad.placements.UnlockCoinCheckoutNativeSlot
import ad.placements.UnlockSuccessEnterInterstitial as UnlockEnterInterstitialAd

import extensions.autoCleared
import extensions.closeFragment as close

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.CoinsCheckoutArgs
import com.valvobex.wallpaper.databinding.CoinsUnlockCheckoutFragmentBinding
import com.valvobex.wallpaper.ui.base.TransparentFullscreenBottomSheetDialogFragment
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity

import app.launcher.ActivityLauncher
import app.util.ActivityStarter
import extensions.invisible
import extensions.visible
import app.report.AnalyticsLogger

import config.RemoteConfig
import listeners.AdLoadListener
import analytics.Analytics
import ads.AdAvailability as AdProManager

class CoinsCheckoutDialogFragment : TransparentFullscreenBottomSheetDialogFragment() {

    private var binding: CoinsUnlockCheckoutFragmentBinding by autoCleared()
    private var args: CoinsCheckoutArgs? = null
    /**
     * Starts as RESULT_CANCELED, so closing by cancel or by tapping outside reports 0.
     * runDelayTask sets RESULT_OK (-1), and onUnlockClick sets 1.
     */
    private var resultCode: Int = Activity.RESULT_CANCELED
    private var wallpaper: Wallpaper? = null
    /**
     * Read once when the fragment is constructed, and true only when the remote string is exactly
     * "1".
     */
    private val hasShowUnlockedConfirm: Boolean =
        RemoteConfig.configValues.getString("unlock_success_page") == "1"
    private var onDialogShowListener: (() -> Unit)? = null
    private var onDialogDismissListener: (() -> Unit)? = null

    companion object {
        private const val TAG = "CoinsCheckoutDialogFrag"

        const val COIN_CHECK_REQUEST_CODE = "coin_check_requestCode"
        const val COIN_CHECK_RESULT_CODE = "coin_check_resultCode"
        private const val CLOSE_DELAY_TIME = 1000L

        /**
         * The args go into the bundle under "arguments_args", and onViewCreated reads them back
         * under that same key.
         */
        fun newInstance(
            newArgs: CoinsCheckoutArgs,
            onShow: (() -> Unit)?,
            onDismiss: (() -> Unit)?
        ): CoinsCheckoutDialogFragment {
            return CoinsCheckoutDialogFragment().also {
                it.arguments = bundleOf(
                    "arguments_args" to newArgs
                )
                it.onDialogShowListener = onShow
                it.onDialogDismissListener = onDismiss
            }
        }
    }

    /**
     * A single Runnable instance is posted both by onOkClick's timer and by closeCurrentPager, so
     * every confirm path finishes in runDelayTask.
     */
    private val delayTask = Runnable { runDelayTask() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CoinsUnlockCheckoutFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. addNativeAd's childCount guard stops a second ad view from being
        // added.
        addNativeAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the args are missing, the title is formatted with 0 and the balance text is left
        // empty.
        args = arguments?.getParcelable<CoinsCheckoutArgs>("arguments_args")
        wallpaper = args?.wallpaper

        dialog?.setOnShowListener { onDialogShowListener?.invoke() }

        // This listener replaces the fragment's own, so it also removes the fragment.
        dialog?.setOnDismissListener { onDialogDismissListener?.invoke(); onDismiss(it) }

        binding.apply {
            titleTV.text = getString(R.string.unlock_checkout, args?.amount ?: 0)
            coinsBalanceTV.text = args?.balance?.toString() ?: ""

            cancelTV.setOnClickListener(this@CoinsCheckoutDialogFragment::onCancelClick)
            ivLuckyAction.setOnClickListener(this@CoinsCheckoutDialogFragment::onLuckyClick)
            okTV.setOnClickListener(this@CoinsCheckoutDialogFragment::onOkClick)
            coinsEntryLayout.setOnClickListener(this@CoinsCheckoutDialogFragment::onUnlockClick)
            outsideView.setOnClickListener {
                close()
            }
        }

        AnalyticsLogger.logEvent("coin_checkout_dialog", "show", args?.extraBundle ?: Bundle.EMPTY)
    }

    /**
     * The native slot's listener is cleared before the view goes away, because its onLoaded
     * callback captures adContent from this view.
     */
    override fun onDestroyView() {
        UnlockCoinCheckoutNativeSlot.clearAdListener()
        UnlockCoinCheckoutNativeSlot.release()

        // Let the unlock-success interstitial slot load for the next time
        AdRegistry.adConfigs.firstOrNull { it.oid == "unlock_success_enter_i" }?.load()

        // Published on each view destruction, before super. For example, a confirm that reached
        // runDelayTask delivers COIN_CHECK_RESULT_CODE = -1.
        setFragmentResult(
            COIN_CHECK_REQUEST_CODE, bundleOf(
                COIN_CHECK_RESULT_CODE to resultCode
            )
        )
        super.onDestroyView()
    }

    private fun onCancelClick(view: View) {
        close()
        AnalyticsLogger.logEvent("coin_checkout_dialog", "cancel_click", args?.extraBundle ?: Bundle.EMPTY)
    }

    private fun onLuckyClick(view: View) {
        val activity = requireActivity()
        val wallpaper = wallpaper
        val intent = Intent(activity, LuckyActivity::class.java)
        // The source and wallpaper are recorded in Analytics before LuckyActivity is started, and
        // the wallpaper is recorded only if the args provided one.
        Analytics.put("source", "icon")
        if (wallpaper != null) {
            Analytics.put("wallpaper", wallpaper)
        }
        ActivityStarter.startSafely(activity, intent)
    }

    private fun onOkClick(view: View) {
        // The button is swapped for the progress bar, so the user sees a wait while the delayed
        // close is pending.
        binding.okTV.invisible()
        binding.loadingBar.visible()
        if (hasLoadUnlockedEnterAd()) {
            val interstitial = UnlockEnterInterstitialAd
            interstitial.addListener(CheckoutAdCallback())
            // If load() returns false, the callback path is treated as not started, and the dialog
            // closes after the same 1000 ms used when no ad applies.
            if (!interstitial.load()) {
                closeCurrentPager(false, CLOSE_DELAY_TIME)
            }
        } else {
            view.postDelayed(delayTask, CLOSE_DELAY_TIME)
        }

        AnalyticsLogger.logEvent("coin_checkout_dialog", "ok_click", args?.extraBundle ?: Bundle.EMPTY)
    }

    private fun runDelayTask() {
        // The post is delayed, so it can fire after the fragment has been removed. Once it is
        // detached, the result and close are skipped.
        if (!isAdded) {
            return
        }
        resultCode = Activity.RESULT_OK
        close()
    }

    private fun onUnlockClick(view: View) {
        // Sets code 1 and opens the coins center, but leaves the dialog open. A later close
        // reports 1 unless confirming overwrites it.
        resultCode = 1
        ActivityLauncher.openCoinsCenter(requireActivity(), "unlock", args?.extraBundle)
    }

    // True when online, not subscribed, the unlock success page is on and the slot check passes
    private fun hasLoadUnlockedEnterAd(): Boolean {
        val connectivityManager = requireContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var netInfo: NetworkInfo? = null
        // Any exception from the connectivity query leaves netInfo null, and the device is then
        // treated as offline.
        try {
            netInfo = connectivityManager.activeNetworkInfo
        } catch (ignored: Exception) {
        }
        val connected = netInfo != null && netInfo.isConnected
        return connected && !AdProManager.isSubscribedUser() && hasShowUnlockedConfirm &&
                AdRegistry.isAdEnabled("unlock_success_enter_i").not()
    }

    private fun addNativeAd() {
        val adContent = binding.adLayout
        // A non-empty container means an ad is already showing from an earlier resume.
        if (adContent.childCount > 0) return

        val nativeSlot = UnlockCoinCheckoutNativeSlot
        if (nativeSlot.isLoaded()) {
            nativeSlot.loadInto(viewLifecycleOwner.lifecycle, adContent)
        } else {
            nativeSlot.setAdListener(
                object : AdLoadListener() {
                    override fun onLoaded(oid: String) {
                        // If the load finishes while the fragment is paused or detached, nothing
                        // is inflated here. A later onResume finds the slot loaded and inflates it
                        // then.
                        if (isAdded && isResumed) {
                            nativeSlot.loadInto(viewLifecycleOwner.lifecycle, adContent)
                        }
                    }
                }
            )
            nativeSlot.load()
        }
    }

    /**
     * delay defaults to 0, so load callbacks close at once, while a refused load passes
     * CLOSE_DELAY_TIME.
     */
    private fun closeCurrentPager(adLoaded: Boolean, delay: Long = 0L) {
        if (!isAdded) return
        binding.okTV.postDelayed(delayTask, delay)
    }

    /**
     * Both outcomes close the dialog with RESULT_OK, so whether the ad loads does not change the
     * reported code.
     */
    inner class CheckoutAdCallback : AdLoadListener() {
        override fun onLoadFailed(oid: String, errorMsg: String) {
            super.onLoadFailed(oid, errorMsg)
            closeCurrentPager(false)
        }

        override fun onLoaded(oid: String) {
            closeCurrentPager(true)
        }
    }
}

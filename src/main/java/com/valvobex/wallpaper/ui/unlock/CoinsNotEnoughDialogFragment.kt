/*
 * Shows a bottom-sheet dialog when the user lacks the coins to unlock a wallpaper. It offers
 * routes to the coins center, a lucky page and a subscription screen, plus a like button and a
 * native ad. It reads CoinsNotEnoughArgs from its arguments and observes the activity-scoped
 * SharedDetailViewModel. It reports back through the fragment result API under
 * COINS_NOT_ENOUGH_REQUEST. The show and dismiss callbacks are held in plain fields set by
 * newInstance rather than in the bundle, so a fragment recreated by the system has none.
 */
package com.valvobex.wallpaper.ui.unlock

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import ad.placements.UnlockCoinNotEnoughNativeSlot as ResumeNativePlacement
import ad.placements.UnlockCoinNotEnoughNativeSlot
import extensions.autoCleared
import extensions.dismissDialog
import extensions.AdEvents.isFeatureEnabled
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.CoinsNotEnoughArgs
import com.valvobex.wallpaper.databinding.CoinsNotEnoughFragmentBinding
import com.valvobex.wallpaper.ui.base.TransparentFullscreenBottomSheetDialogFragment
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import listeners.AdLoadListener
import app.report.AnalyticsLogger
import app.launcher.startCoinsCenter
import com.valvobex.wallpaper.ui.my.like.changeLikedDrawable as updateLikeIcon
import analytics.Analytics
import app.util.ActivityStarter.startSafely as startActivitySafely
import ads.AdAvailability

class CoinsNotEnoughDialogFragment :
    TransparentFullscreenBottomSheetDialogFragment() {

    private val sharedViewModel: SharedDetailViewModel by activityViewModels()

    private var args: CoinsNotEnoughArgs? = null
    private var currentWallpaper: Wallpaper? = null

    private var binding by autoCleared<CoinsNotEnoughFragmentBinding>()

    private var onDialogShowListener: (() -> Unit)? = null
    private var onDialogDismissListener: (() -> Unit)? = null

    /**
     * Only checkUserTotalCoinState changes this, and onDestroyView sends it, so every other way of
     * closing the dialog reports COINS_NOT_ENOUGH_CLOSE.
     */
    private var resultCode: String = COINS_NOT_ENOUGH_CLOSE

    /**
     * Returns early when the container already has a child, so later onResume calls don't add a
     * second ad. If the slot isn't ready, a listener loads the ad when it arrives, but only while
     * the fragment is still added and resumed.
     */
    private fun addNativeAd() {
        val containerAd = binding.adLayout
        if (containerAd.childCount > 0) return

        if (UnlockCoinNotEnoughNativeSlot.isReady()) {
            UnlockCoinNotEnoughNativeSlot.loadInto(viewLifecycleOwner.lifecycle, containerAd)
        } else {
            UnlockCoinNotEnoughNativeSlot.addListener(object : AdLoadListener() {
                override fun onAdLoaded(oid: String) {
                    if (isAdded && isResumed) {
                        UnlockCoinNotEnoughNativeSlot.loadInto(viewLifecycleOwner.lifecycle, containerAd)
                    }
                }
            })
            UnlockCoinNotEnoughNativeSlot.show()
        }
    }

    /**
     * A missing coin value counts as 0 and a missing wallpaper skips the check. For example, with
     * a price of 30 and a balance that rises to 30, 30 >= 30 holds, so the result becomes
     * change-coin and the dialog closes.
     */
    private fun checkUserTotalCoinState() {
        val currentWallpaper = sharedViewModel.currentWallpaper.value ?: return
        val userCurrentCoin = sharedViewModel.currentCoinNumberEvent.value ?: 0
        if (userCurrentCoin >= currentWallpaper.lock.coinCount) {
            resultCode = COINS_NOT_ENOUGH_CHANGE_COIN
            dismissDialog()
        }
    }

    private fun initObserves() {
        // EventObserver wraps the liked event, so each like state is applied to the icon when the
        // event is delivered.
        sharedViewModel.coinNotEnoughLikedEvent.observe(viewLifecycleOwner, EventObserver {
            val likeState = it
            binding.ivLikeWallpaper.updateLikeIcon(likeState)
        })
        // LiveData delivers its latest value when the observer becomes active, so a balance that
        // already covers the price closes the dialog as soon as it starts.
        sharedViewModel.currentCoinNumberEvent.observe(viewLifecycleOwner) {
            checkUserTotalCoinState()
        }
    }

    private fun initViewListeners() {
        binding.ivLikeWallpaper.setOnClickListener {
            sendLikedResult(it)
        }
        binding.coinsEntryLayout.setOnClickListener {
            openCoinsCenter()
        }
        binding.ivLuckyAction.setOnClickListener {
            openLuckyPage(it)
        }
        binding.unlockAllTV.setOnClickListener {
            vipUnlock()
            // Falls back to an empty Bundle when there are no args or extras, so the event is
            // still logged.
            AnalyticsLogger.logEvent("coin_not_enough_dialog", "vip_unlock_click", args?.extraBundle ?: Bundle.EMPTY)
        }
        binding.getCoinsTV.setOnClickListener {
            openCoinsCenter()
            AnalyticsLogger.logEvent("coin_not_enough_dialog", "get_more_click", args?.extraBundle ?: Bundle.EMPTY)
        }
        // Tapping outside the sheet closes it, with resultCode left as it is.
        binding.outsideView.setOnClickListener {
            dismissDialog()
        }
    }

    private fun openCoinsCenter() {
        // The extra bundle from args is passed through to the coins center, which may receive
        // null.
        startCoinsCenter(requireActivity(), "unlock", args?.extraBundle, true)
    }

    private fun vipUnlock() {
        val activity = requireActivity()
        SubscribeActivity.start(activity, "not_enough_dialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = CoinsNotEnoughFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Preloads the slot for the next showing, then sets the result before super so it goes out
     * while the fragment is still attached.
     */
    override fun onDestroyView() {
        UnlockCoinNotEnoughNativeSlot.preload()

        setFragmentResult(
            COINS_NOT_ENOUGH_REQUEST,
            bundleOf(
                COINS_NOT_ENOUGH_RESULT to resultCode
            )
        )
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // When ads are unavailable, the dialog closes at once and the ad setup below is skipped.
        if (AdAvailability.isUnavailable()) {
            dismissDialog()
            return
        }

        // The VIP button is hidden on every resume, even though onViewCreated sets its margin and
        // click handler.
        binding.unlockAllTV.visibility = View.GONE
        addNativeAd()
        ResumeNativePlacement.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one used in newInstance; a missing or mismatched key leaves args
        // and currentWallpaper null.
        args = arguments?.getParcelable("arguments_args")
        currentWallpaper = args?.wallpaper
        // With no balance the text is blank rather than "null".
        binding.coinsBalanceTV.text = args?.balance?.toString() ?: ""

        dialog?.apply {
            setOnShowListener {
                onDialogShowListener?.invoke()
            }

            setOnDismissListener {
                onDialogDismissListener?.invoke()
                // This listener replaces the fragment's own, so the fragment is removed from here.
                onDismiss(it)
            }
        }

        // The like button shows only when the feature flag is on and the wallpaper's likedState is
        // 0. A null wallpaper makes this false.
        val isLikeEnabled = isFeatureEnabled("unlock_like_button") && currentWallpaper?.state?.likedState == 0
        binding.ivLikeWallpaper.apply {
            updateLikeIcon(currentWallpaper?.state?.likedState ?: 0)
            visibility = if (isLikeEnabled) View.VISIBLE else View.GONE
        }
        // The VIP button's end margin shrinks from dp_20 to dp_10 when the like button sits beside
        // it.
        val unlockVipBtnMarginEnd = if (isLikeEnabled) {
            resources.getDimensionPixelSize(R.dimen.dp_10)
        } else {
            resources.getDimensionPixelSize(R.dimen.dp_20)
        }

        binding.unlockAllTV.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.rightMargin = unlockVipBtnMarginEnd
            this.layoutParams = layoutParams
        }

        initViewListeners()
        initObserves()

        AnalyticsLogger.logEvent("coin_not_enough_dialog", "show", args?.extraBundle ?: Bundle.EMPTY)
    }

    /**
     * Sends the liked action under the same request and result keys that onDestroyView later uses
     * for resultCode.
     */
    private fun sendLikedResult(v: View) {
        setFragmentResult(
            COINS_NOT_ENOUGH_REQUEST,
            bundleOf(
                COINS_NOT_ENOUGH_RESULT to COINS_NOT_ENOUGH_LIKED_ACTION
            )
        )
    }

    /**
     * The source and wallpaper reach LuckyActivity through Analytics.put rather than through
     * intent extras. The wallpaper is added only when it is non-null.
     */
    private fun openLuckyPage(v: View) {
        val activity = requireActivity()
        val wallpaper = currentWallpaper
        val intent = Intent(activity, LuckyActivity::class.java)
        Analytics.put("source", "icon")
        if (wallpaper != null) {
            Analytics.put("wallpaper", wallpaper)
        }
        startActivitySafely(activity, intent)
    }

    companion object {
        private const val TAG = "CoinsNotEnoughDialogFra"

        const val COINS_NOT_ENOUGH_REQUEST: String = "coins_not_enough_request"
        const val COINS_NOT_ENOUGH_RESULT: String = "coins_not_enough_result"
        const val COINS_NOT_ENOUGH_LIKED_ACTION: String = "coins_not_enough_liked"
        const val COINS_NOT_ENOUGH_CHANGE_COIN: String = "coins_not_coin_change"
        const val COINS_NOT_ENOUGH_CLOSE: String = "coins_not_enough_close"

        /**
         * The callbacks are stored directly on the new instance, while the args go into the
         * arguments bundle under "arguments_args".
         */
        fun newInstance(
            newArgs: CoinsNotEnoughArgs,
            onShow: (() -> Unit)?,
            onDismiss: (() -> Unit)?,
        ): CoinsNotEnoughDialogFragment {
            return CoinsNotEnoughDialogFragment().apply {
                onDialogShowListener = onShow
                onDialogDismissListener = onDismiss
                arguments = bundleOf(
                    "arguments_args" to newArgs,
                )
            }
        }
    }
}

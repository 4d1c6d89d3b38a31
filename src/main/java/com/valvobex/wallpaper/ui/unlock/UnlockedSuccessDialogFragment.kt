/*
 * Shows a transparent, centred dialog after a wallpaper is unlocked, offering apply, history,
 * coin-centre and close actions. Each action stores a code in resultCode, and onDestroyView posts
 * that code under UNLOCKED_CODE so the screen that opened the dialog learns how it ended. The
 * history and coin-centre actions also post the code immediately, before navigating away. onResume
 * places a native ad into adLayout, either from cache or once a load finishes, and preloads the
 * exit, apply and history ads that the click handlers later show. The coin balance shown comes
 * from UnLockedViewModel's LiveData.
 */
package com.valvobex.wallpaper.ui.unlock

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.valvobex.ad.listener.AdListener
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.UnlockedSuccessDialogFragmentBinding
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.misc.ad.MainActionEnterHistoryAd
import com.valvobex.wallpaper.misc.ad.UnlockedSuccessApplyAd
import com.valvobex.wallpaper.misc.ad.UnlockedSuccessExitAd
import com.valvobex.wallpaper.misc.ad.UnlockedSuccessNativeAd
import com.valvobex.wallpaper.misc.report.reportUnlockedClickApply
import com.valvobex.wallpaper.misc.report.reportUnlockedClickHistory
import com.valvobex.wallpaper.misc.report.reportUnlockedClose
import com.valvobex.wallpaper.misc.report.reportUnlockedItemClick
import com.valvobex.wallpaper.misc.report.reportUnlockedShow
import extensions.autoCleared
import com.valvobex.wallpaper.ui.base.TransparentFullscreenDialogFragment
import com.valvobex.wallpaper.ui.subscribe.isRemoveAD

class UnlockedSuccessDialogFragment : TransparentFullscreenDialogFragment() {

    private var binding by autoCleared<UnlockedSuccessDialogFragmentBinding>()
    private val viewModel by viewModels<UnLockedViewModel> { getViewModelFactory(this) }
    private lateinit var wallpaper: Wallpaper
    private lateinit var source: String
    /**
     * Defaults to the exit code, so a dismissal without any button press still reports
     * RESULT_EXIT_UNLOCKED_CODE.
     */
    private var resultCode = RESULT_EXIT_UNLOCKED_CODE
    private val args by navArgs<UnlockedSuccessDialogFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The title feature is requested on the dialog window before the view is inflated and
        // returned as its content.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = UnlockedSuccessDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // This runs on every view teardown and carries whichever code the last action set. For
        // history and coin-centre, the same code was already posted before navigating.
        setFragmentResult(UNLOCKED_CODE, bundleOf(RESULT_CODE to resultCode))
        // Detaches the native ad and its load listeners so that a late onAdLoaded does not reach
        // this destroyed view.
        UnlockedSuccessNativeAd.unregisterNativeCustom()
        UnlockedSuccessNativeAd.removeAdListeners()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, for example when returning from history.
        // addUnlockedSuccessNativeAd returns early if adLayout already holds a child, so no second
        // ad is added.
        addUnlockedSuccessNativeAd()
        prepareLoadAd()
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Back press cancels the dialog and is reported as "back", while touches outside it
            // are ignored.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setOnCancelListener {
                exitCurrentPager("back")
            }
        }

        dialog?.window?.let { window ->
            val params = window.attributes
            // A dim of 0 leaves the screen behind the dialog undarkened.
            params.dimAmount = 0.0f
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Maps the lock type to a report label. For example, type 2 reports "coin", and any value
        // other than 1, 2 or 4 reports "none".
        val type = when (args.wallpaper.lock.type) {
            1 -> "reward"
            2 -> "coin"
            4 -> "gift"
            else -> "none"
        }
        wallpaper = args.wallpaper
        source = args.source
        reportUnlockedShow(wallpaper, source, type)

        binding.ivCloseDialog.setOnClickListener {
            // Skips clicks that arrive after the fragment has detached, since requireActivity and
            // findNavController need an attached fragment.
            if (isAdded.not()) return@setOnClickListener
            exitCurrentPager("icon")
            // Popping the dialog triggers onDestroyView, which posts the RESULT_EXIT_UNLOCKED_CODE
            // set by exitCurrentPager.
            findNavController().popBackStack()
        }
        binding.ivHistory.setOnClickListener {
            if (isAdded.not()) return@setOnClickListener
            resultCode = RESULT_ENTER_HISTORY_CODE
            MainActionEnterHistoryAd.show(requireActivity())
            // The result is sent before navigating, so the listener has the history code even
            // while this dialog stays in the back stack.
            setFragmentResult(UNLOCKED_CODE, bundleOf(RESULT_CODE to resultCode))
            findNavController().navigate(
                NavGraphDirections.toMyWallpaperMain(source = "unlock_success")
            )
            reportUnlockedClickHistory(args.wallpaper, args.source)
        }
        binding.tvApply.setOnClickListener {
            if (isAdded.not()) return@setOnClickListener
            resultCode = RESULT_APPLY_CONFIRM_CODE
            UnlockedSuccessApplyAd.show(requireActivity())
            reportUnlockedClickApply(args.wallpaper, args.source)
            // Closing the dialog lets onDestroyView post RESULT_APPLY_CONFIRM_CODE to the opener.
            findNavController().popBackStack()
        }
        binding.coinLayout.setCoinLayoutClick {
            resultCode = RESULT_ENTER_COIN_CENTER_CODE
            setFragmentResult(UNLOCKED_CODE, bundleOf(RESULT_CODE to resultCode))
            val navOptions =
                NavOptions.Builder().build()
            findNavController().navigate(NavGraphDirections.toCoins("unlocked", null), navOptions)
            reportUnlockedItemClick("coin_center_click", wallpaper, source)
        }
        viewModel.coinBalance.observe(viewLifecycleOwner) {
            binding.coinLayout.setBalanceText(it.toString())
        }
    }

    private fun addUnlockedSuccessNativeAd() {
        // Does nothing when isRemoveAD() is true.
        if (isRemoveAD()) return

        val parent = binding.adLayout
        if (parent.childCount > 0) return

        // A cached ad is shown at once. Otherwise a listener is registered and a load is started,
        // and the ad appears when that load completes.
        if (UnlockedSuccessNativeAd.hasCache()) {
            UnlockedSuccessNativeAd.show(viewLifecycleOwner.lifecycle, parent)
        } else {
            UnlockedSuccessNativeAd.addAdListener(object : AdListener() {
                override fun onAdLoaded(oid: String) {
                    // The load may finish after the dialog was paused or detached, so the ad is
                    // shown only while the dialog is resumed. Otherwise the next onResume retries
                    // from cache.
                    if (isAdded && isResumed) {
                        UnlockedSuccessNativeAd.show(viewLifecycleOwner.lifecycle, parent)
                    }
                }
            })
            UnlockedSuccessNativeAd.load(requireActivity())
        }
    }

    private fun exitCurrentPager(type: String) {
        // Resets the code to exit even if an earlier action had changed it, so closing always
        // reports exit.
        resultCode = RESULT_EXIT_UNLOCKED_CODE
        UnlockedSuccessExitAd.show(requireActivity())
        reportUnlockedClose(args.wallpaper, type)
    }

    private fun prepareLoadAd() {
        // getLifecycleActivity returns null when the fragment is detached, and in that case
        // nothing is preloaded.
        getLifecycleActivity()?.run {
            UnlockedSuccessExitAd.load(this)
            UnlockedSuccessApplyAd.load(this)
            MainActionEnterHistoryAd.load(this)
        }
    }

    companion object {
        /**
         * Key of the fragment result. The receiver reads RESULT_CODE from the bundle, where values
         * 1 to 4 identify exit, apply, history or coin centre.
         */
        const val UNLOCKED_CODE = "unlocked_code"
        const val RESULT_EXIT_UNLOCKED_CODE = 1
        const val RESULT_APPLY_CONFIRM_CODE = 2
        const val RESULT_ENTER_HISTORY_CODE = 3
        const val RESULT_ENTER_COIN_CENTER_CODE = 4
        const val RESULT_CODE = "result_code"

        private const val TAG = "UnlockedSuccessDialog"
    }
}

/*
 * Bottom sheet that offers to watch an ad video to earn coins. onViewCreated reads the
 * WatchVideoArgs parcelable, puts its count into the message and logs a show event. The OK button
 * passes those same args to onOkClicked, which shows the ad, closes the sheet and logs a coin-task
 * click. This sheet sends no fragment result to its caller.
 */
package com.valvobex.wallpaper.ui.coins

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.AdPlacement
import analytics.ReportParams
import extensions.dismissSafely
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvobex.wallpaper.data.model.args.WatchVideoArgs
import com.valvobex.wallpaper.databinding.WatchVidewoDialogFragmentBinding
import app.wallpaper.model.AppHelper
import app.report.AnalyticsLogger

class WatchVideoDialogFragment : BottomSheetDialogFragment() {
    private var _binding: WatchVidewoDialogFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the getter throws outside that span.
     */
    private val binding: WatchVidewoDialogFragmentBinding
        get() = _binding!!

    /**
     * Shows the ad first, then calls dismissSafely, then logs the click. With null args the click is
     * not logged.
     */
    private fun onOkClicked(args: WatchVideoArgs?, view: View) {
        AdPlacement.showAd(requireActivity())
        dismissSafely()
        args?.run {
            AppHelper.logCoinTaskClick(source, 101, balance, extraBundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WatchVidewoDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Releases the destroyed view's binding, so later access through binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        val args: WatchVideoArgs? = arguments?.getParcelable("arguments_args")
        // With null args, an empty string becomes the format argument.
        binding.messageTV.text = getString(R.string.watch_a_video_to_earn_coins, args?.count ?: "")
        binding.okTV.setOnClickListener { onOkClicked(args, it) }
        args?.run {
            // Logged only when args are present, using the balance and extraBundle for the coin
            // bundle.
            AnalyticsLogger.logEvent("earn_coin_dialog", "show", ReportParams.coinBundle(balance, extraBundle, 2))
        }
    }

    companion object {
    }
}

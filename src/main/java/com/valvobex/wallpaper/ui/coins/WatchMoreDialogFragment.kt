/*
 * Bottom sheet that shows how many coins were earned and reports the outcome to its caller as a
 * fragment result. onViewCreated reads the report arguments from the "arguments_args" parcelable
 * and uses them for the show event; onOkClicked uses them again for the click event. The result
 * code starts as RESULT_CANCELED and changes to RESULT_OK only in onOkClicked. onDestroyView sends
 * it under REQUEST_CODE, so closing the sheet in any way produces a result.
 */
package com.valvobex.wallpaper.ui.coins

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.ReportParams
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import extensions.dismissSafely
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvobex.wallpaper.data.model.args.CoinMoreReportArgs
import com.valvobex.wallpaper.databinding.WatchMoreDialogFragmentBinding
import app.report.AnalyticsLogger

class WatchMoreDialogFragment : BottomSheetDialogFragment() {
    private var args: CoinMoreReportArgs? = null
    /**
     * Stays RESULT_CANCELED for any close other than the OK button, such as a swipe or an outside
     * tap.
     */
    private var resultCode = Activity.RESULT_CANCELED

    private var _binding: WatchMoreDialogFragmentBinding? = null
    private val binding: WatchMoreDialogFragmentBinding
        get() = _binding!!

    private fun onOkClicked(view: View) {
        // Set before dismissing, so the result posted in onDestroyView carries RESULT_OK.
        resultCode = Activity.RESULT_OK
        args?.run {
            // The base bundle comes from total and extraBundle, with 2 as its last argument, and
            // is extended with source, type and count converted to strings.
            val bundle = ReportParams.coinBundle(total, extraBundle, 2)
            bundle.putString("source", args?.source)
            bundle.putString("type", args?.type.toString())
            bundle.putString("cnt", args?.count.toString())
            AnalyticsLogger.logEvent("more_coin_reward_dialog", "ok_click", bundle)
        }
        dismissSafely()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = WatchMoreDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Posted before the binding is cleared, each time the view is destroyed.
        setFragmentResult(REQUEST_CODE, bundleOf(RESULT_CODE to resultCode))
        _binding = null
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        args = arguments?.getParcelable("arguments_args")
        // With no args the first message reads as a bare "+".
        val earned = args?.earned ?: ""
        binding.message1TV.text = "+${earned}"
        binding.message2TV.text = getString(R.string.earn_more)

        binding.okTV.setOnClickListener { onOkClicked(it) }
        args?.run {
            val bundle = ReportParams.coinBundle(total, extraBundle, 2)
            bundle.putString("source", args?.source)
            bundle.putString("type", args?.type.toString())
            bundle.putString("cnt", args?.count.toString())
            AnalyticsLogger.logEvent("more_coin_reward_dialog", "show", bundle)
        }
    }

    companion object {
        const val REQUEST_CODE = "requestCode"
        const val RESULT_CODE = "resultCode"
    }
}

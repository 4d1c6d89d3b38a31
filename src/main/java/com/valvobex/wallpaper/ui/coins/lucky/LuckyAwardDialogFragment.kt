/*
 * Shows a coin award dialog that the user cannot cancel, with the award amount and balance, and
 * reports the user's choice through a callback. Callers set coinAward, coinBalance and isShowAgain
 * before the view is created, because onViewCreated reads each of them once to fill the texts and
 * show or hide the "again" controls. Each button requests dismissal first and then passes
 * FUNCTION_OK or FUNCTION_AGAIN to onFunctionCallBackListener.
 */
package com.valvobex.wallpaper.ui.coins.lucky

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import callback.FunctionCallBack
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.DialogFragmentLuckyAwardBinding
import com.valvobex.wallpaper.ui.base.TransparentFullscreenDialogFragment
import extensions.autoCleared
import extensions.dismissSafely

class LuckyAwardDialogFragment : TransparentFullscreenDialogFragment() {
    private var binding: DialogFragmentLuckyAwardBinding by autoCleared()

    /**
     * Receives FUNCTION_OK or FUNCTION_AGAIN. When it is null, the clicks still dismiss the dialog
     * and nothing else happens.
     */
    var onFunctionCallBackListener: FunctionCallBack<Int>? = null

    var coinAward = 0
    var coinBalance = 0
    /**
     * When false, both the again container and its label are hidden, which leaves only the OK
     * controls.
     */
    var isShowAgain = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = DialogFragmentLuckyAwardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog object exists by then. The back press and taps outside
        // are both blocked, so the click handlers below are this class's only way to close it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Cancel events are ignored
        dialog?.setOnCancelListener { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.coinLayout.setBalanceText(coinBalance.toString())
        // For example, a coinAward of 50 passes "50" into the format argument of the
        // lucky_award_text string.
        binding.tvAwardText.text = getString(R.string.lucky_award_text, coinAward.toString())
        binding.flAgain.isVisible = isShowAgain
        binding.tvAwardAgain.isVisible = isShowAgain
        binding.tvAwardOk.setOnClickListener {
            // Dismissal is requested before the listener runs. A listener that opens another
            // dialog therefore does so after this one's dismissal has been requested.
            dismissSafely()
            onFunctionCallBackListener?.onFunCallBack(FUNCTION_OK)
        }
        binding.okLayout.setOnClickListener {
            dismissSafely()
            onFunctionCallBackListener?.onFunCallBack(FUNCTION_OK)
        }
        binding.flAgain.setOnClickListener {
            dismissSafely()
            onFunctionCallBackListener?.onFunCallBack(FUNCTION_AGAIN)
        }
    }

    companion object {
        const val FUNCTION_OK = 1
        const val FUNCTION_AGAIN = 2
    }
}

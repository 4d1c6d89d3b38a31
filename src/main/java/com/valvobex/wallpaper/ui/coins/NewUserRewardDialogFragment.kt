/*
 * Shows a full-screen reward dialog that the user cannot close with back, outside touch or cancel;
 * it closes itself after a coin count-up. onViewCreated reads the reward value and source from the
 * arguments and passes them to NewUserRewardViewModel, which the layout binding can reach. When
 * the view model fires startAnimatorEvent, the observer starts the count-up and posts the
 * NEW_USER_REWARD_CLAIMED fragment result. When the count-up ends, the root fades out and the
 * dialog dismisses itself.
 */
package com.valvobex.wallpaper.ui.coins

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import extensions.dismissSafely
import extensions.autoCleared
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.NewUserRewardDialogFragmentBinding
import app.wallpaper.model.AppHelper
import app.report.AnalyticsLogger
import app.util.StatusBarUtils

class NewUserRewardDialogFragment : DialogFragment() {

    private val viewModel by viewModels<NewUserRewardViewModel> { AppHelper.getViewModelFactory(this) }
    private var binding: NewUserRewardDialogFragmentBinding by autoCleared()
    /**
     * Read from the "value" argument in onViewCreated; it sets both the length of the count-up and
     * the result payload.
     */
    private var rewardValue: Int = 0
    /**
     * Filled in onViewCreated, which runs before onResume, so the show event logs the argument
     * value.
     */
    private var source = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frameless transparent full-screen style lets the layout reach the top edge, which is
        // why the status bar height is added as a margin below.
        setStyle(STYLE_NO_FRAME, R.style.TransparentFullscreenDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Together with the key listener, these flags block every user cancel path the dialog
            // has, so it closes only through dismissSafely.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnKeyListener { dialog, keyCode, event ->
                onDialogKey(dialog, keyCode, event)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewUserRewardDialogFragmentBinding.inflate(inflater, container, false).apply {
            // Binding expressions need the view model, and the lifecycle owner lets them follow
            // its LiveData.
            viewmodel = this@NewUserRewardDialogFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // claim() returns early while this is true, so only a fresh dialog resets it to accept a
        // claim. A recreated view keeps the retained state.
        if (savedInstanceState == null) {
            viewModel.hasBeingClaimEvent.value = false
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logEvent("new_reward_dialog", "show", bundleOf("source" to source))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.run {
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        }
        //do customize top margin
        (binding.fakeCoinsEntryLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Pushes the coin entry below the transparent status bar.
            topMargin = StatusBarUtils.getStatusBarHeight()
            binding.fakeCoinsEntryLayout.layoutParams = this
        }
        // Shows the balance before any count-up; a balance that has not been emitted yet shows
        // "0".
        binding.coinsBalanceTV.text = viewModel.coinBalance.value?.toString() ?: "0"
        // Missing arguments or a missing key give 0.
        rewardValue = arguments?.getInt("value", 0) ?: 0
        source = arguments?.getString("source", "") ?: ""
        binding.countTV.text = getString(R.string.special_reward_count, rewardValue)
        // Must run before a claim: claim() stops without saving coins when no reward count is set.
        viewModel.setRewardValue(rewardValue)
        viewModel.source = source
        // Each claim event starts the count-up and hands rewardValue to the parent under
        // VALUE_CLAIMED.
        viewModel.startAnimatorEvent.observe(viewLifecycleOwner, EventObserver {
            startBalanceAnim()
            setFragmentResult(NEW_USER_REWARD_CLAIMED, bundleOf(VALUE_CLAIMED to rewardValue))
        })
        // A claim saved before the dialog was recreated lost its count-up, which closes the
        // dialog, so the count-up runs again; the result was already sent.
        if (savedInstanceState != null && viewModel.hasBeingClaimEvent.value == true) {
            startBalanceAnim()
        }
    }

    private fun startBalanceAnim() {
        binding.fakeCoinsEntryLayout.visibility = View.VISIBLE
        val coinValue = viewModel.coinBalance.value ?: 0
        // Counts from coinValue − rewardValue up to coinValue; for example, a balance of 150 and a
        // reward of 50 show 100 rising to 150.
        val anim = ValueAnimator.ofInt(coinValue - rewardValue, coinValue)
        anim.addUpdateListener { onBalanceAnimatorUpdate(it) }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The animator can finish after the fragment is removed, and by then the binding
                // may be cleared.
                if (!isAdded)
                    return
                val root = binding.root
                // The fade finishes later than the animator, so isAdded is checked again before
                // dismissSafely.
                root.animate().alpha(0F).withEndAction {
                    if (isAdded)
                        dismissSafely()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        anim.start()
    }

    private fun onBalanceAnimatorUpdate(valueAnimator: ValueAnimator) {
        // Guards each frame, because updates can arrive after the view and its auto-cleared
        // binding are gone.
        if (!isAdded)
            return
        binding.coinsBalanceTV.text = valueAnimator.animatedValue.toString()

    }

    // Swallows the back key so the dialog cannot be dismissed with it
    private fun onDialogKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        // Other keys go to the dialog's default handling.
        return false
    }



    companion object {
        /**
         * Request key of the fragment result; VALUE_CLAIMED is the bundle key for the claimed
         * amount as an Int.
         */
        const val NEW_USER_REWARD_CLAIMED = "new_user_reward_claimed"
        const val VALUE_CLAIMED = "value_claimed"
    }

}

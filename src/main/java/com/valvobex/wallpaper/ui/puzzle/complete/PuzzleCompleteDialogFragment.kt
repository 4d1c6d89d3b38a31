/*
 * Shows a full-screen, non-cancelable dialog after a puzzle is finished, with the unlocked image,
 * grade, reward coins and coin balance, and logs show and click events. Arguments are read in
 * onViewCreated before initView and initObserves run, since both rely on them. The action button
 * works in two stages: the first click animates the reward into the balance and reveals Continue,
 * and a later click sends RESULT_GET_REWARDS through the fragment result API. Further balance and
 * button-state updates arrive through the activity-scoped shared view model. Continue sends
 * RESULT_CONTINUE and dismisses the dialog.
 */
package com.valvobex.wallpaper.ui.puzzle.complete

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.wallpaper.model.AppHelper
import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.util.LifecycleAnimator
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.args.PuzzleCompleteArgs
import com.valvobex.wallpaper.databinding.DialogPuzzleCompleteBinding
import com.valvobex.wallpaper.ui.base.TransparentFullscreenDialogFragment
import com.valvobex.wallpaper.ui.puzzle.PuzzleSharedViewModel
import extensions.autoCleared
import extensions.dismissDialog
import app.util.ScreenUtils
import app.report.AnalyticsLogger as AnalyticsHelper
import extensions.show

class PuzzleCompleteDialogFragment() : TransparentFullscreenDialogFragment() {

    /**
     * Scoped to the activity, so events posted there reach this dialog.
     */
    private val sharedViewModel: PuzzleSharedViewModel by activityViewModels()

    private var binding: DialogPuzzleCompleteBinding by autoCleared()

    /**
     * Stays null when no "arguments_args" parcelable was given; initView then returns early and no
     * show events are logged.
     */
    private var args: PuzzleCompleteArgs? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPuzzleCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so the buttons are the only way
        // out.
        dialog?.run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnCancelListener {

            }
        }
        args = arguments?.getParcelable("arguments_args")
        initView()
        initObserves()
        args?.run {
            AppHelper.logLayoutEventWithExtra(
                "puzzle_reward",
                "show",
                puzzleExtra
            )
            AnalyticsHelper.logEvent("puzzle_reward", "show", puzzleExtra)
        }
    }

    private fun initObserves() {
        sharedViewModel.getMoreRewardEvent.observe(this, EventObserver { detail ->
            binding.actionAdView.run {
                buttonText = getString(R.string.puzzle_complete_get_more)
                setState(0)
            }
            // The pair holds the balance before the extra reward and the amount to add, animated
            // over 200 ms after the button is reset to its "get more" text.
            val prevCoin = detail.first
            val rewardCoin = detail.second
            binding.coinLayout.run {
                animateBalance(lifecycleScope, prevCoin, rewardCoin, 200L) {}
            }
        })
        sharedViewModel.getMoreStateEvent.observe(this, EventObserver { state ->
            binding.actionAdView.setState(state)
        })
        binding.coinLayout.coinLayoutClick = {
        }
        binding.tvContinue.setOnClickListener { exitDialog() }
        binding.actionAdView.onButtonClickListener = {
            onGetReward()
        }
    }

    private fun exitDialog() {
        // Falls back to an empty bundle so the continue click is still logged without arguments.
        val puzzleExtra = args?.puzzleExtra ?: Bundle.EMPTY
        AppHelper.logLayoutEventWithExtra(
            "puzzle_reward",
            "continue_click",
            puzzleExtra
        )
        setFragmentResult(PUZZLE_REQUEST_CODE, bundleOf(PUZZLE_RESULT_CODE to RESULT_CONTINUE))
        dismissDialog()
    }

    private fun initView() {
        val args = args ?: return
        binding.coinLayout.setBalanceText("${args.totalCoin}")

        binding.cardUnlock.run {
            // Matches the card's ratio to the screen ratio so the preview keeps the wallpaper's
            // proportions.
            ratio = ScreenUtils.getScreenRatio(requireContext())
        }
        // The image is not kept in Glide's memory cache.
        Glide.with(requireActivity()).load(args.imgUri).skipMemoryCache(true)
            .into(binding.ivUnlockImage)

        binding.tvGrade.setText(args.grade.toString())

        binding.tvCoin.text = getString(R.string.value, args.rewardCoin)
        lifecycle.addObserver(LifecycleAnimator(createCtaAnim()))
    }

    private fun onGetReward() {
        // tvContinue is shown in the endAction below, so this branch separates a later click from
        // the first one; it hands the request to the result listener instead of animating again.
        if (binding.tvContinue.isShown) {
            binding.actionAdView.setState(2)
            val result = Bundle().apply {
                putString(PUZZLE_RESULT_CODE, RESULT_GET_REWARDS)
            }
            setFragmentResult(PUZZLE_REQUEST_CODE, result)
            args?.let {
                AppHelper.logLayoutEventWithExtra(
                    "puzzle_reward",
                    "get_more_click",
                    it.puzzleExtra
                )
            }
            return
        }
        // Missing arguments fall back to zero coins for both the starting balance and the reward.
        val totalCoins = args?.totalCoin ?: 0
        val rewardCoins = args?.rewardCoin ?: 0
        binding.coinLayout.animateBalance(
            lifecycleScope,
            totalCoins,
            rewardCoins,
            200L,
            endAction = {
                binding.tvContinue.show()
                binding.actionAdView.run {
                    buttonText = getString(R.string.puzzle_complete_get_more)
                    setState(0)
                    binding.actionAdView.clearAnimation()
                }
            }
        )
        args?.let {
            AppHelper.logLayoutEventWithExtra(
                "puzzle_reward",
                "get_rewards_click",
                it.puzzleExtra
            )
        }
    }

    /**
     * Pulses the action button by scaling both axes 1 to 0.9 to 1 over 1300 ms, linearly and
     * without end.
     */
    private fun createCtaAnim(): AnimatorSet {
        val animatorSet = AnimatorSet()
        binding.actionAdView.run {
            val animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f, 1f)
            val animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f, 1f)
            animatorX.repeatCount = ValueAnimator.INFINITE
            animatorY.repeatCount = ValueAnimator.INFINITE
            animatorSet.playTogether(animatorX, animatorY)
            animatorSet.duration = 1300
            animatorSet.interpolator = LinearInterpolator()
        }
        return animatorSet
    }

    /**
     * The request key, the key for the result bundle, and the two values that key can hold.
     */
    companion object {
        const val PUZZLE_REQUEST_CODE = "puzzle_request_code"
        const val PUZZLE_RESULT_CODE = "puzzle_result_code"
        const val RESULT_CONTINUE = "result_continue"
        const val RESULT_GET_REWARDS = "get_rewards"
    }
}

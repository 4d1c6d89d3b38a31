/*
 * Runs a frameless check-in dialog bound to ContinuousCheckInViewModel through data binding. Each
 * resume refreshes the check-in status, starts an endless rotation on a light image and logs a
 * show event with the current balance, and each pause cancels the rotation. The view model drives
 * the UI through observed events: fill or show a rewarded ad placement, pop the navigation back
 * stack, or start a coin animation for a list position. That animation flies five coin images from
 * the task's status icon to the coin icon. It then counts the balance text up from its value
 * before the reward.
 */
package com.valvobex.wallpaper.ui.coins

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import anim.AnimationHelper
import extensions.autoCleared
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.ContinuousCheckInFragmentBinding
import com.valvobex.wallpaper.ui.coins.adapter.ContinuousCheckInDialogSubTasksAdapter
import analytics.ReportParams.coinBundle as balanceBundle
import extensions.hide
import app.wallpaper.model.AppHelper
import listener.CoinAnimatorListener
import listener.CoinUpdateListener
import ad.placements.ContinuousCoinsRewardPlacement
import app.report.AnalyticsLogger
import app.util.StatusBarUtils

class ContinuousCheckInDialogFragment : DialogFragment() {

    /**
     * The view model is scoped to this fragment and built by the factory from AppHelper.
     */
    private val viewModel: ContinuousCheckInViewModel by viewModels { AppHelper.getViewModelFactory(this) }
    var viewBinding: ContinuousCheckInFragmentBinding by autoCleared()
        private set
    /**
     * Kept so onPause can stop the infinite rotation; it is null when no rotation is running.
     */
    private var lightRotationAnimator: ValueAnimator? = null

    private fun startLightRotation() {
        // One full turn every 10000 ms, linear and repeating forever. A new animator is made on
        // each resume and cancelled on each pause, so only one runs at a time.
        val animator = ObjectAnimator.ofFloat(viewBinding.lightIV, "rotation", 0f, 360f)
        lightRotationAnimator = animator
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 10000
        animator.start()
    }

    private fun cancelLightRotation() {
        lightRotationAnimator?.cancel()
        lightRotationAnimator = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame, leaving the look to the given theme.
        setStyle(STYLE_NO_FRAME, R.style.ContinuousCheckInDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = ContinuousCheckInFragmentBinding.inflate(inflater, container, false).apply {
            viewmodel = viewModel
            // Using viewLifecycleOwner makes the bindings stop updating when the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        return viewBinding.root
    }

    override fun onPause() {
        cancelLightRotation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs on every resume, not just the first one, so the status is reloaded
        // whenever the dialog comes back to the foreground.
        viewModel.refreshContinuousCheckInStatus()
        startLightRotation()
        AnalyticsLogger.logEvent(
            "continuous_dialog",
            "show",
            balanceBundle(viewModel.coinBalance.value ?: 0)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let {
            StatusBarUtils.setStatusBarColor(it, Color.TRANSPARENT)
        }
        // Pushing the entry down by the status bar height keeps it below the transparent status
        // bar. The cast needs MarginLayoutParams.
        val fakeLayoutParams = (viewBinding.fakeCoinsEntryLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = StatusBarUtils.getStatusBarHeight()
        }
        viewBinding.fakeCoinsEntryLayout.layoutParams = fakeLayoutParams
        viewBinding.coinsBalanceTV.text = (viewModel.coinBalance.value ?: 0).toString()
        setupAdapter()
        registerObservers()
    }

    private fun registerObservers() {
        // Observers are bound to the view lifecycle and registered in onViewCreated, so each new
        // view registers them again.
        viewModel.fillContinuousCheckInRewardedAdEvent.observe(viewLifecycleOwner, EventObserver {
            ContinuousCoinsRewardPlacement.fill()
        })
        viewModel.closeEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().popBackStack()
        })
        viewModel.showAdEvent.observe(viewLifecycleOwner, EventObserver {
            ContinuousCoinsRewardPlacement.show(requireActivity())
        })
        viewModel.startCheckedInAnimatorEvent.observe(viewLifecycleOwner, EventObserver {
            startCheckedInAnimator(it)
        })
    }

    private fun setupAdapter() {
        viewBinding.continuousCheckTasksRV.apply {
            adapter = ContinuousCheckInDialogSubTasksAdapter()
            val layoutManager = layoutManager
            // The span lookup is set only when the XML layout manager is a GridLayoutManager.
            if (layoutManager != null && layoutManager is GridLayoutManager) {
                layoutManager.spanSizeLookup = SubTaskSpanSizeLookup()
            }
        }
    }

    private fun startCheckedInAnimator(itemPosition: Int) {
        // The view holder is null when the item is not laid out, and the type check below then
        // returns without animating.
        val checkInViewHolder = viewBinding.continuousCheckTasksRV.findViewHolderForAdapterPosition(itemPosition)
        if (checkInViewHolder !is ContinuousCheckInDialogSubTasksAdapter.ContinuousCheckInSubTasksViewHolder) {
            return
        }

        val taskStatusIV = checkInViewHolder.statusIV
        val taskLocation = IntArray(2)
        taskStatusIV.getLocationOnScreen(taskLocation)
        // Moves to the icon's center. For example, an icon at (100, 400) sized 40x40 gives (120,
        // 420).
        taskLocation[0] += taskStatusIV.width / 2
        taskLocation[1] += taskStatusIV.height / 2

        val coinIV = viewBinding.coinIV
        val coinLocation = IntArray(2)
        coinIV.getLocationOnScreen(coinLocation)
        coinLocation[0] += coinIV.width / 2
        coinLocation[1] += coinIV.height / 2

        // The five coins get pairs of -w, -w/2, none, w/2 and w. For example, a width of 40 gives
        // -40, -20, default, 20 and 40.
        val tempWidth = taskStatusIV.width

        AnimationHelper.animate(viewBinding.animIV, taskLocation, coinLocation, -tempWidth, -tempWidth)
        AnimationHelper.animate(viewBinding.anim2IV, taskLocation, coinLocation, -tempWidth / 2, -tempWidth / 2)
        AnimationHelper.animate(viewBinding.anim3IV, taskLocation, coinLocation)
        AnimationHelper.animate(viewBinding.anim4IV, taskLocation, coinLocation, tempWidth / 2, tempWidth / 2)
        AnimationHelper.animate(viewBinding.anim5IV, taskLocation, coinLocation, tempWidth, tempWidth) {
            // Only the last coin has a completion block. The fragment may be detached by the time
            // it runs, and touching the binding then would fail.
            if (!isAdded) {
                return@animate
            }
            viewBinding.anim5IV.hide()
            val toBalance = viewModel.coinBalance.value ?: 0
            // coinBalance is treated as already including the reward. For example, a balance of
            // 150 with a check-in value of 50 counts from 100 to 150.
            val fromBalance = toBalance - (viewModel.continuousCheckInValue.value ?: 0)
            ValueAnimator.ofInt(fromBalance, toBalance).apply {
                addUpdateListener(CoinUpdateListener(this@ContinuousCheckInDialogFragment))
                addListener(CoinAnimatorListener(this@ContinuousCheckInDialogFragment))
                start()
            }
        }
    }
}

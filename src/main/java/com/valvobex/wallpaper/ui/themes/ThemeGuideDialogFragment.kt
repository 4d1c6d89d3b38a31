/*
 * Shows a transparent bottom sheet with an auto-scrolling carousel of theme previews and navigates
 * to the theme screen when the view model's turnToTheme event fires. onViewCreated fills the item
 * list, subscribes to the view model, attaches the endless adapter starting mid-range, and then
 * starts an animator. Each frame of that animator pulses the scale of tvTryNow and scrolls the
 * carousel by one pixel. onCreateDialog removes the dim, the sheet background and outside-tap
 * dismissal once the dialog is shown. onDestroyView cancels the animator so its updates stop
 * reaching the view.
 */
package com.valvobex.wallpaper.ui.themes

import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.ThemeGuideDialogBinding

import guide.ThemeGuideItem
import app.wallpaper.model.AppHelper
import extensions.autoCleared

class ThemeGuideDialogFragment : BottomSheetDialogFragment() {

    private var binding by autoCleared<ThemeGuideDialogBinding>()
    private lateinit var mAnimator: ValueAnimator
    private val viewModel by viewModels<ThemeGuideViewModel> {
        AppHelper.getViewModelFactory(
            this
        )
    }
    private lateinit var mAdapter: ThemeGuideAdapter
    private lateinit var items: MutableList<ThemeGuideItem>

    private fun initAnim() {
        AppHelper.logLayoutEvent("theme_guide", "show")
        // Scale goes 1 → 1.06 → 1 every 1000 ms (500 ms each way, reversed, forever), and since
        // every update frame also scrolls by 1 px, the carousel speed follows the frame rate.
        mAnimator = ValueAnimator.ofFloat(1f, 1.06f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 500L
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.tvTryNow.scaleX = value
                binding.tvTryNow.scaleY = value
                binding.themeGuide.scrollBy(1, 0)
            }
        }
        mAnimator.start()
    }

    private fun initData() {
        // The list is created only once per fragment instance, and each later call appends to the
        // existing list.
        if (!::items.isInitialized) {
            items = ArrayList()
        }
        items.add(ThemeGuideItem(R.drawable.theme_1))
        items.add(ThemeGuideItem(R.drawable.theme_2))
        items.add(ThemeGuideItem(R.drawable.theme_3))
        items.add(ThemeGuideItem(R.drawable.theme_4))
        items.add(ThemeGuideItem(R.drawable.theme_5))
        items.add(ThemeGuideItem(R.drawable.theme_6))
        items.add(ThemeGuideItem(R.drawable.theme_7))
        items.add(ThemeGuideItem(R.drawable.theme_8))
    }

    private fun initObservers() {
        // Logs the click before navigating through the to_theme action.
        viewModel.turnToTheme.observe(viewLifecycleOwner, EventObserver {
            AppHelper.logLayoutEvent("theme_guide", "click")
            findNavController().navigate(ActionOnlyNavDirections(R.id.to_theme))
        })
    }

    private fun initThemeAdapter() {
        binding.themeGuide.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mAdapter = object : ThemeGuideAdapter(items) {
        }
        // The adapter is attached before scrolling; Int.MAX_VALUE / 2 is 1073741823, which with 8
        // items wraps to index 7, so the carousel opens on the theme_8 image.
        binding.themeGuide.adapter = mAdapter

        // Start in the middle so the guide can scroll on without reaching an end
        binding.themeGuide.scrollToPosition(Int.MAX_VALUE / 2)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // When shown, the dialog drops the dim behind it, clears the sheet container's background
        // and makes the window transparent so only the layout's own drawing is visible, and stops
        // taps outside from dismissing it.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            (dialogInterface as? BottomSheetDialog)?.let {
                it.window?.run {
                    attributes = attributes.apply {
                        dimAmount = 0f
                    }
                }
                val bottomSheet: FrameLayout? =
                    it.findViewById(R.id.design_bottom_sheet)
                bottomSheet?.background = null
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.setCanceledOnTouchOutside(false);
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting viewmodel lets layout expressions call the view model, and lifecycleOwner lets
        // bound LiveData update the views.
        binding = ThemeGuideDialogBinding.inflate(layoutInflater).apply {
            viewmodel = viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this the infinite animator would keep firing its listener, which touches
        // binding, after the view is destroyed.
        mAnimator.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: items must exist before initThemeAdapter passes them to the adapter,
        // and the adapter must be attached before initAnim starts scrolling it.
        initData()
        initObservers()
        initThemeAdapter()
        initAnim()
    }
}

/*
 * Shows one animated wallpaper page. Observers on an activity-scoped SharedDetailViewModel load
 * the Lottie animation from the wallpaper's zip URL, load a still image with Glide beneath it, and
 * toggle a mystery overlay. The loading bar stays up until the animation loads or fails, and a
 * successful load also hides the still image. Lottie playback pauses and resumes with the fragment
 * and is cancelled when the view is destroyed.
 */
package com.valvobex.wallpaper.ui.detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import app.util.MemoryUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentAnimDetailTestBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView
import extensions.gone
import extensions.visible

class AnimDetailTestFragment : SecureFragment() {

    /**
     * Activity-scoped, so the detail pages in the same activity share one view model.
     */
    internal val sharedViewModel by activityViewModels<SharedDetailViewModel>()

    internal lateinit var binding: FragmentAnimDetailTestBinding


    private fun initObserver() {
        // Reruns initView for every wallpaper emitted, and the observer ends with the view because
        // it uses viewLifecycleOwner.
        sharedViewModel.currentWallpaper.observe(viewLifecycleOwner) { wallpaper ->
            initView(wallpaper!!)
        }

        sharedViewModel.mysteryChangeStateEvent.observe(viewLifecycleOwner, EventObserver<Int> {
            binding.mysteryView.applyState(it)
        })

        sharedViewModel.onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            MysteryWallpaperView.fadeOut(binding.mysteryView, AnimDetailMysteryEndAction(this))
        })

        binding.lottieView.addLottieOnCompositionLoadedListener {
            binding.loadingBar.gone()
            binding.imageView.gone()
        }

        // On failure only the loading bar is hidden, so the still image stays as the visible
        // content.
        binding.lottieView.setFailureListener {
            binding.loadingBar.gone()
        }

        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        // Wallpapers that are not animated are ignored, and the views keep their current state.
        if (wallpaper !is AnimWallpaper) {
            return
        }
        binding.loadingBar.visible()
        binding.lottieView.setAnimationFromUrl(wallpaper.animImage.wallpaperZip)

        val context = requireContext()

        // On low memory, Glide skips both the cross-fade and the memory cache for the still image.
        val isLow = MemoryUtils.isLowMemory(context)
        val transition: TransitionOptions<*, in Drawable> = if (isLow) {
            GenericTransitionOptions.withNoTransition()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }

        Glide.with(binding.imageView).load(wallpaper.imageUrl)
            .placeholder(R.color.color_primary)
            .transition(transition)
            .skipMemoryCache(isLow)
            .into(binding.imageView)

        // hasMysteryAndUnlock decides whether the overlay covers the page.
        if (wallpaper.hasMysteryAndUnlock) {
            binding.mysteryView.visible()
        } else {
            binding.mysteryView.gone()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAnimDetailTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops playback before the view hierarchy is torn down.
        binding.lottieView.cancelAnimation()
        super.onDestroyView()
    }

    override fun onPause() {
        binding.lottieView.pauseAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.lottieView.resumeAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered here, after the binding and view exist, because they rely on
        // both and on viewLifecycleOwner.
        initObserver()
    }
}

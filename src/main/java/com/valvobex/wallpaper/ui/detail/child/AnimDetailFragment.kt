/*
 * Shows one animated wallpaper on the detail screen, fed by a view model that is shared with the
 * host activity. Observers are registered in onViewCreated. Each currentWallpaper value goes to
 * initView, which starts a Lottie animation from the wallpaper's zip URL, shows a still preview
 * underneath it and toggles the mystery overlay. Mystery events from the shared model drive the
 * overlay's state and fade-out. The Lottie playback follows the fragment's pause, resume and
 * destroy-view callbacks.
 */
package com.valvobex.wallpaper.ui.detail.child

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ads.ViewVisibilityUtils
import app.util.MemoryUtils
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentAnimDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class AnimDetailFragment : SecureFragment() {

    /**
     * Scoped to the activity, so this instance is shared with the activity and its other
     * fragments.
     */
    internal val sharedViewModel by activityViewModels<SharedDetailViewModel>()
    /**
     * Set in onCreateView. Any access before that throws.
     */
    internal lateinit var binding: FragmentAnimDetailBinding

    /**
     * Needs binding and viewLifecycleOwner, so it must run from onViewCreated, not earlier.
     */
    private fun initObserver() {
        // The !! throws if the LiveData ever holds null.
        sharedViewModel.currentWallpaper.observe(viewLifecycleOwner) { initView(it!!) }
        sharedViewModel.mysteryChangeStateEvent.observe(viewLifecycleOwner, EventObserver {
            binding.mysteryView.applyState(it)
        })
        sharedViewModel.onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver {
            // Fades out the overlay and hands AnimDetailMysteryEndAction the fragment as its end
            // action.
            MysteryWallpaperView.fadeOut(binding.mysteryView, AnimDetailMysteryEndAction(this))
        })
        // Once the composition has loaded, the spinner and the still preview are both hidden so
        // the animation is visible.
        binding.lottieView.addLottieOnCompositionLoadedListener {
            ViewVisibilityUtils.hide(binding.loadingBar)
            ViewVisibilityUtils.hide(binding.imageView)
        }
        // On failure only the spinner is hidden, which leaves the still preview as the visible
        // fallback.
        binding.lottieView.setFailureListener {
            ViewVisibilityUtils.hide(binding.loadingBar)
        }
        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    @SuppressLint("ResourceType")
    private fun initView(it: Wallpaper) {
        // Wallpapers that are not AnimWallpaper return early and leave every view as it is.
        val wallpaper = it as? AnimWallpaper ?: return
        // Shown before loading starts. Only the composition-loaded or failure listener hides it
        // again.
        ViewVisibilityUtils.show(binding.loadingBar)
        binding.lottieView.setAnimationFromUrl(wallpaper.animImage.wallpaperZip)

        val context: Context = requireContext()
        val isLowMemory = MemoryUtils.isLowMemory(context)
        // On low memory the crossfade is dropped and skipMemoryCache(true) keeps the preview out
        // of Glide's memory cache.
        val transitionOptions = if (isLowMemory) {
            GenericTransitionOptions.withNoTransition()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }
        // Glide request for the still preview shown until the animation is loaded
        Glide.with(binding.imageView).load(wallpaper.imageUrl)
            .placeholder(ColorDrawable(Color.parseColor("#FFFFF3F7")))
            .transition(transitionOptions)
            .skipMemoryCache(isLowMemory)
            .into(binding.imageView)

        // The overlay is visible only while hasMysteryAndUnlock is true.
        if (wallpaper.hasMysteryAndUnlock) {
            ViewVisibilityUtils.show(binding.mysteryView)
        } else {
            ViewVisibilityUtils.hide(binding.mysteryView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentAnimDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops playback before super tears down the view, while binding still points at live
        // views.
        binding.lottieView.cancelAnimation()
        super.onDestroyView()
    }

    override fun onPause() {
        // Pauses before super.onPause, mirroring the resume that follows super.onResume.
        binding.lottieView.pauseAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.lottieView.resumeAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }
}

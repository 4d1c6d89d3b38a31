/*
 * Shows one parallax wallpaper taken from the activity-scoped shared detail view model. A still
 * image loaded with Glide sits over a GL surface that renders the parallax image, and a mystery
 * overlay passes unlock taps and state changes between the view and the model. The view is
 * inflated in onCreateView and the observers are wired in onViewCreated; each wallpaper the model
 * emits reruns initView, which stores the parallax image. onResume hands that stored image to the
 * surface and resumes it, onPause pauses the surface, and onDestroyView releases it.
 */
package com.valvobex.wallpaper.ui.detail.child

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.kk.parallax3d.model.ParallaxImage
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentParallaxDetailAbBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import app.util.MemoryUtils.isLowMemory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView
import extensions.hide
import extensions.show

class ParallaxDetailTestFragment : SecureFragment() {

    /**
     * Scoped to the activity's view model store and factory, so this fragment shares one instance
     * with the activity and any sibling detail fragments.
     */
    internal val sharedViewModel: SharedDetailViewModel by createViewModelLazy(
        SharedDetailViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    internal lateinit var binding: FragmentParallaxDetailAbBinding

    /**
     * Stays null until a ParallaxWallpaper reaches initView; pause and resume touch the surface
     * only when it is set, so other wallpaper types leave the surface alone.
     */
    private var parallaxImage: ParallaxImage? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParallaxDetailAbBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Makes the still image visible again, since onParallaxLoadEnd may have hidden it, before
        // the surface is released.
        binding.imageView.show()
        binding.glSurfaceView.release()
    }


    override fun onPause() {
        super.onPause()
        // The surface is paused only when an image exists, which mirrors the guard in onResume.
        parallaxImage?.let { binding.glSurfaceView.pause() }
    }

    override fun onResume() {
        super.onResume()
        // The image that initView stored is handed to the surface on every resume, and only then
        // is the surface restarted.
        parallaxImage?.let {
            binding.glSurfaceView.setParallaxImage(it)
            binding.glSurfaceView.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }

    private fun initObserver() {
        // Bound to the view lifecycle, so callbacks stop when the view is destroyed and a
        // recreated view receives the latest wallpaper again.
        sharedViewModel.currentWallpaper.observe(viewLifecycleOwner) {
            initView(it)
        }
        sharedViewModel.mysteryChangeStateEvent.observe(
            viewLifecycleOwner,
            EventObserver { state ->
                binding.mysteryView.applyState(state)
            })
        sharedViewModel.onDismissMysteryEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // On dismiss the overlay fades out, and an end action built with this fragment is
                // passed to the fade.
                MysteryWallpaperView.fadeOut(binding.mysteryView, ParallaxDetailTestMysteryEndAction(this))
            })
        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        // Any other Wallpaper type returns before listeners, the image or the overlay are touched,
        // so the previous state stays on screen.
        val wp = wallpaper as? ParallaxWallpaper ?: return
        // The still image and spinner cover the surface until the parallax load ends; a failed load
        // keeps the still image.
        binding.glSurfaceView.onParallaxLoadStart = {
            binding.imageView.show()
            binding.loadingBar.show()
        }
        binding.glSurfaceView.onParallaxLoadEnd = {
            binding.imageView.hide()
            binding.loadingBar.hide()
        }
        binding.glSurfaceView.onParallaxLoadError = {
            binding.loadingBar.hide()
        }

        // On low-memory devices skip the transition and the memory cache
        val isLowMemory = isLowMemory(requireContext())
        // Both branches give Drawable transition options, so a single request chain serves either
        // case.
        val transitionFactory: TransitionOptions<*, Drawable> =
            if (isLowMemory) {
                GenericTransitionOptions.withNoTransition()
            } else {
                DrawableTransitionOptions.withCrossFade()
            }

        Glide.with(binding.imageView)
            .load(wp.imageUrl)
            .placeholder(R.color.color_primary)
            .transition(transitionFactory)
            .skipMemoryCache(isLowMemory)
            .into(binding.imageView)
        // The image is only stored here; onResume is what passes it to the surface.
        parallaxImage = wp.parallaxImage

        // Overlay visibility is set again for every wallpaper that arrives, so a later wallpaper
        // without the flag hides an overlay left over from an earlier one.
        if (wp.hasMysteryAndUnlock) {
            binding.mysteryView.show()
        } else {
            binding.mysteryView.hide()
        }
    }

}

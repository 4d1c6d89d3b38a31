/*
 * Shows one photo wallpaper as a Glide-loaded image with a mystery overlay on top, all driven by
 * the activity-scoped SharedDetailViewModel. onViewCreated registers observers. Each current
 * wallpaper goes to initView, which loads its image and sets the overlay's visibility. Mystery
 * state and dismiss events are forwarded to the overlay, while unlock attempts and content taps go
 * back to the view model.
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
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentPhotoDetailTestBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView
import app.ads.ViewVisibilityUtils
import app.util.MemoryUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class PhotoDetailTestFragment : SecureFragment() {
    /**
     * Assigned in onCreateView, and the observers and listeners below read it.
     */
    internal lateinit var binding: FragmentPhotoDetailTestBinding

    /**
     * Shared across the activity, so the wallpaper and events come from the same view model other
     * detail fragments use.
     */
    internal val sharedViewModel: SharedDetailViewModel by activityViewModels()


    private fun initObserver() {
        // Reloads on each new current wallpaper. A null value throws at the !!.
        sharedViewModel.currentWallpaper.observe(viewLifecycleOwner) {
            initView(it!!)
        }

        sharedViewModel.mysteryChangeStateEvent.observe(viewLifecycleOwner,
            EventObserver {
                binding.mysteryView.applyState(it)
            }
        )

        sharedViewModel.onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver {
            // Fades the overlay out, then runs the end action, which gets this fragment.
            MysteryWallpaperView.fadeOut(
                binding.mysteryView,
                PhotoDetailMysteryEndAction(this),
            )
        })

        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }

        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    /**
     * Unlike the gravity variant, any Wallpaper is accepted here with no type check.
     */
    private fun initView(wallpaper: Wallpaper) {
        // Use different transition based on memory status
        val context = requireContext()
        val isLowMemory = MemoryUtils.isLowMemory(context)
        // Low memory selects no transition, otherwise a cross-fade. The declared type lets either
        // option fill the same variable.
        val transition: TransitionOptions<*, in Drawable> =
            if (isLowMemory) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()

        // Glide is bound to the image view, so the request follows this fragment's lifecycle.
        val requestManager = Glide.with(binding.imageView)
        val requestBuilder = requestManager
            .load(wallpaper.imageUrl)
            .placeholder(R.color.color_primary)
            .transition(transition)
            .skipMemoryCache(isLowMemory)
        requestBuilder.into(binding.imageView)

        // The overlay is shown only when hasMysteryAndUnlock is true, and it is hidden for every
        // other wallpaper.
        if (wallpaper.hasMysteryAndUnlock) {
            ViewVisibilityUtils.show(binding.mysteryView)
        } else {
            ViewVisibilityUtils.hide(binding.mysteryView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPhotoDetailTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here because viewLifecycleOwner and the binding both exist only after
        // onCreateView.
        initObserver()
    }
}

/*
 * Shows a gravity wallpaper's detail screen, with a Glide-loaded still image and loading bar over
 * a physics box view and a mystery overlay driven by the activity-scoped shared view model.
 * Observers are registered in onViewCreated. Each gravity wallpaper the view model emits wires the
 * box view's load callbacks, loads the image and builds box elements. Those elements reach the box
 * view only in onResume, and the box view is paused in onPause and released in onDestroyView.
 */
package com.valvobex.wallpaper.ui.detail.child

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.valvobex.jbox2d.BoxElements
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.toBoxElements
import com.valvobex.wallpaper.databinding.FragmentGravityDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView
import app.util.MemoryUtils.isLowMemory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import extensions.hide
import extensions.show

class GravityDetailFragment : SecureFragment() {

    lateinit var binding: FragmentGravityDetailBinding

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity.
     */
    internal val sharedViewModel by activityViewModels<SharedDetailViewModel>()

    /**
     * Null until a gravity wallpaper arrives. While null, onResume neither sets elements nor
     * resumes the box view.
     */
    private var boxElements: BoxElements? = null

    private fun initObserver() {
        with(sharedViewModel) {
            // A null emission throws here because the value is forced non-null.
            currentWallpaper.observe(viewLifecycleOwner) {
                initView(it!!)
            }
            mysteryChangeStateEvent.observe(viewLifecycleOwner, EventObserver {
                binding.mysteryView.applyState(it)
            })
            onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver {
                MysteryWallpaperView.fadeOut(binding.mysteryView, GravityDetailMysteryEndAction(this@GravityDetailFragment))
            })
        }
        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }

        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        // Wallpapers of any other type return early and leave the views and boxElements unchanged.
        if(wallpaper !is GravityWallpaper) return
        // The still image and loading bar cover the box view while it loads. On success both hide.
        // On error the image stays visible and only the bar hides.
        binding.boxView.setOnLoadStart {
            binding.imageView.show()
            binding.loadingBar.show()
        }
        binding.boxView.setOnLoadEnd {
            binding.imageView.hide()
            binding.loadingBar.hide()
        }
        binding.boxView.setOnLoadError {
            binding.imageView.show()
            binding.loadingBar.hide()
        }
        requireContext().apply {
            val isLowMemory = isLowMemory(this)
            // Under low memory the crossfade is dropped and the memory cache is skipped.
            val transitionOptions = if (isLowMemory) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()
            Glide.with(binding.imageView).load(wallpaper.imageUrl)
                .placeholder(ColorDrawable(Color.parseColor("#FFFFF3F7")))
                .transition(transitionOptions)
                .skipMemoryCache(isLowMemory)
                .into(binding.imageView)
        }

        // Replaced on every emission, but the box view only picks it up at the next onResume.
        boxElements = wallpaper.gravityImage.toBoxElements()

        //mystery info
        if(wallpaper.hasMysteryAndUnlock) binding.mysteryView.show() else binding.mysteryView.hide()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGravityDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.boxView.release()
    }

    override fun onPause() {
        super.onPause()
        binding.boxView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Elements are set again before every resume, yet onPause pauses the box view even when
        // nothing was set.
        boxElements?.let {
            binding.boxView.setBoxElements(it)
            binding.boxView.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }

    companion object {
        private const val TAG = "GravityDetailFragment"
    }
}

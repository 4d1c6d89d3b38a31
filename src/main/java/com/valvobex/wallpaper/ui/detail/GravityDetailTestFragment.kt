/*
 * Shows one gravity wallpaper as a Glide-loaded still image under a physics box view, with a
 * mystery overlay on top, all driven by the activity-scoped SharedDetailViewModel. Observers
 * registered in onViewCreated call initView for each current wallpaper. initView links the box
 * view's load callbacks to the image and spinner, loads the image and stores the box elements.
 * onResume hands those elements to the box view and starts it, onPause pauses it and onDestroyView
 * releases it. Mystery events and content taps go between the overlay and the view model.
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
import com.valvobex.jbox2d.BoxElements
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.toBoxElements
import com.valvobex.wallpaper.databinding.FragmentGravityDetailTestBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView
import app.ads.ViewVisibilityUtils
import app.util.MemoryUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class GravityDetailTestFragment : SecureFragment() {

    /**
     * Assigned in onCreateView, so being lateinit, any read before that throws.
     */
    internal lateinit var binding: FragmentGravityDetailTestBinding

    /**
     * Set only by initView and read only in onResume. It stays null until a gravity wallpaper
     * arrives, and then onResume starts nothing.
     */
    private var boxElements: BoxElements? = null

    companion object {
        private const val TAG = "GravityDetailFragment"
    }

    /**
     * Scoped to the activity, so this fragment sees the same state and events as other fragments
     * using SharedDetailViewModel there.
     */
    internal val sharedViewModel: SharedDetailViewModel by activityViewModels()


    private fun initObserver() {
        // Runs initView again on every new current wallpaper. A null value throws at the !!.
        sharedViewModel.currentWallpaper.observe(viewLifecycleOwner) {
            initView(it!!)
        }

        sharedViewModel.mysteryChangeStateEvent.observe(viewLifecycleOwner,
            EventObserver {
                binding.mysteryView.applyState(it)
            }
        )

        sharedViewModel.onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver {
            // Fades the overlay out and passes this fragment to the end action, which runs when
            // the fade finishes.
            MysteryWallpaperView.fadeOut(
                binding.mysteryView,
                GravityDetailMysteryEndAction(this),
            )
        })

        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }

        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        // Any other wallpaper type returns here, so the callbacks, image, box elements and overlay
        // visibility keep their previous state.
        val w = (wallpaper as? GravityWallpaper) ?: return

        binding.boxView.apply {
            setOnLoadStart {
                ViewVisibilityUtils.show(binding.imageView)
                ViewVisibilityUtils.show(binding.loadingBar)
            }
            setOnLoadEnd {
                ViewVisibilityUtils.hide(binding.imageView)
                ViewVisibilityUtils.hide(binding.loadingBar)
            }
            // On error the spinner is hidden but the Glide image stays shown, unlike load end,
            // which hides both.
            setOnLoadError {
                ViewVisibilityUtils.show(binding.imageView)
                ViewVisibilityUtils.hide(binding.loadingBar)
            }
        }

        // Use different transition based on memory status
        val context = requireContext()
        val isLowMemory = MemoryUtils.isLowMemory(context)
        // Both option types fit the declared type, so one variable can hold either. Low memory
        // gives no transition, otherwise a cross-fade.
        val transition: TransitionOptions<*, in Drawable> =
            if (isLowMemory) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()

        val requestManager = Glide.with(binding.imageView)
        val requestBuilder = requestManager
            .load(w.imageUrl)
            .placeholder(R.color.color_primary)
            .transition(transition)
            .skipMemoryCache(isLowMemory)
        requestBuilder.into(binding.imageView)

        // This only stores the elements. The box view gets them at the next onResume, so a
        // wallpaper that arrives while already resumed is not started until then.
        boxElements = w.gravityImage.toBoxElements()

        if (w.hasMysteryAndUnlock) {
            ViewVisibilityUtils.show(binding.mysteryView)
        } else {
            ViewVisibilityUtils.hide(binding.mysteryView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGravityDetailTestBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the box view when the view is torn down, which matches start in onResume.
        binding.boxView.release()
    }


    override fun onPause() {
        super.onPause()
        binding.boxView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Every resume sends the stored elements again before starting, so the box view restarts
        // from the latest wallpaper.
        boxElements?.let {
            binding.boxView.setBoxElements(it)
            binding.boxView.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers need the binding and viewLifecycleOwner, and both exist only after
        // onCreateView.
        initObserver()
    }
}

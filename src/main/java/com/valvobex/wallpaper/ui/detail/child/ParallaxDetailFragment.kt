/*
 * Shows one parallax wallpaper on a detail screen, driven by the activity-scoped
 * SharedDetailViewModel. Each currentWallpaper value that is a ParallaxWallpaper wires the GL
 * view's load callbacks, loads a static preview with Glide and stores the parallax image. The GL
 * view only gets that image in onResume, and it is paused and released in onPause and
 * onDestroyView. A mystery overlay is shown or hidden per wallpaper, takes state and dismiss
 * events from the view model, and sends unlock taps back to it.
 */
package com.valvobex.wallpaper.ui.detail.child

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.kk.parallax3d.model.ParallaxImage
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentParallaxDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView
import app.util.MemoryUtils
import extensions.gone
import extensions.visible

class ParallaxDetailFragment : SecureFragment() {

    /**
     * Scoped to the activity, so this fragment reads the same wallpaper and events as the other
     * detail fragments of that activity.
     */
    internal val sharedViewModel: SharedDetailViewModel by activityViewModels()
    /**
     * Stays null until a ParallaxWallpaper arrives, so onResume skips the GL view before then.
     */
    private var parallaxImage: ParallaxImage? = null

    /**
     * Set in onCreateView, so only code that runs after it, such as onViewCreated and the
     * observers, may touch it.
     */
    internal lateinit var binding: FragmentParallaxDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParallaxDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }

    private fun initObserver() {
        sharedViewModel.apply {
            // The non-null assertion throws if the view model ever posts null.
            currentWallpaper.observe(viewLifecycleOwner) { wallpaper ->
                initView(wallpaper!!)
            }
            mysteryChangeStateEvent.observe(
                viewLifecycleOwner, EventObserver { state ->
                    binding.mysteryView.applyState(state)
                }
            )

            onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver {
                MysteryWallpaperView.fadeOut(
                    binding.mysteryView,
                    ParallaxDetailMysteryEndAction(this@ParallaxDetailFragment)
                )
            })
        }
        // Overlay taps only ask the view model to unlock, and the result comes back through the
        // two events above.
        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
        // A tap on the content is passed to the view model as an event.
        binding.contentGroup.setOnClickListener { sharedViewModel.clickContentEvent() }
    }

    private fun initView(wallpaper: Wallpaper) {
        (wallpaper as? ParallaxWallpaper)?.let {
            binding.glSurfaceView.apply {
                // The static preview and the loading bar stay visible until the parallax view
                // finishes loading. Success hides both, and an error hides only the loading bar, so
                // the preview stays in place of a failed GL view.
                onParallaxLoadStart = { onLoadStart() }
                onParallaxLoadEnd = { onLoadComplete() }
                onParallaxLoadError = { binding.loadingBar.gone() }
            }
            // On low memory the preview skips the transition and the memory cache
            val hasLower = MemoryUtils.isLowMemory(requireContext())
            // Low memory gives no transition and skipMemoryCache(true). Otherwise the preview
            // cross-fades in and Glide may use its memory cache.
            val transition = if (hasLower) {
                GenericTransitionOptions.withNoTransition<Drawable>()
            } else {
                DrawableTransitionOptions.withCrossFade()
            }
            Glide.with(binding.imageView)
                .load(it.imageUrl)
                .placeholder(ColorDrawable(Color.parseColor("#FFFFF3F7")))
                .transition(transition)
                .skipMemoryCache(hasLower)
                .into(binding.imageView)
            // The GL view gets this image in the next onResume, not here.
            parallaxImage = it.parallaxImage
            binding.mysteryView.apply {
                // The overlay shows only when hasMysteryAndUnlock is true, and is gone otherwise.
                if (it.hasMysteryAndUnlock) visible() else gone()
            }
        }
    }

    private fun onLoadStart() {
        binding.imageView.visible()
        binding.loadingBar.visible()
    }

    private fun onLoadComplete() {
        binding.imageView.gone()
        binding.loadingBar.gone()
    }

    override fun onResume() {
        super.onResume()
        parallaxImage?.let {
            // The stored image is set again on each resume, right before resuming rendering.
            binding.glSurfaceView.setParallaxImage(it)
            binding.glSurfaceView.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses even when no image was ever set.
        binding.glSurfaceView.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The preview is made visible again before the GL view is released.
        binding.imageView.visible()
        binding.glSurfaceView.release()
    }
}

/*
 * Shows the user's saved wallpapers in a grid, switching to an empty-state layout when the view
 * model reports no items, and places a native ad either inside that empty layout or as an entry in
 * the list. onStart asks WallpaperSavedViewModel for the saved list, and its LiveData events then
 * drive the adapter, the loading bar and the empty view. Tapping an item builds an OpenDetailsData
 * and hands it to the activity-scoped MyMainViewModel. The AdContainerRegistry is shared with the
 * adapter and cleared in onDestroy, after a new load of the "my_native" ad config is started.
 */
package com.valvobex.wallpaper.ui.my.saved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import ad.config.AdRegistry
import adlistener.AdLoadListener
import ad.placements.AdContainerRegistry
import ad.placements.MyNativeSlot
import app.report.AnalyticsLogger
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.LayoutWallpaperListBinding
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.my.MyMainViewModel
import com.valvobex.wallpaper.ui.my.MyWallpaperListAdapter
import com.valvobex.wallpaper.ui.my.OpenDetailsData
import nativead.NativeAdUtils
import config.RemoteConfig
import extensions.hide
import extensions.show
import app.wallpaper.model.AppHelper

class WallpaperSavedFragment : BaseBindFragment<LayoutWallpaperListBinding>() {

    private val viewModel by viewModels<WallpaperSavedViewModel> { AppHelper.getViewModelFactory(this) }
    private val mainViewModel by activityViewModels<MyMainViewModel>()
    /**
     * The same instance goes to the adapter, and destroyAll is called on it in onDestroy.
     */
    private val nativeAdviewDestroyer = AdContainerRegistry()
    private val listAdapter = MyWallpaperListAdapter(0, nativeAdviewDestroyer)
    /**
     * Set from the "source" argument in initView, or empty when there is none, and sent with the
     * first-show analytics event.
     */
    private var source = ""

    /**
     * A null container means the ad is added as a list entry through the view model. Otherwise the
     * ad is loaded straight into the given empty-state container, bound to the view lifecycle.
     */
    private fun loadMyWallpaperNativeAd(nativeContainer: ViewGroup?) {
        val loader = MyNativeSlot.instance.apply {
            addListener(
                object : AdLoadListener {
                    override fun onLoaded(oid: String) {
                        NativeAdUtils.runSafely(this@WallpaperSavedFragment) {
                            if (nativeContainer == null) {
                                viewModel.insertMyWallpaperNativeAd()
                            } else {
                                loadInto(viewLifecycleOwner.lifecycle, nativeContainer)
                            }
                        }
                    }
                },
            )
        }
        loader.show()
    }

    private fun openWallpaperDetail(item: Wallpaper) {
        // With the remote flag "single_wallpaper_detail" equal to "1", the detail screen gets only
        // the tapped item. Otherwise it gets every Wallpaper in the adapter's current list, with
        // ad and other non-wallpaper entries filtered out.
        val list =
            if (RemoteConfig.getString("single_wallpaper_detail") == "1") {
                listOf(item)
            } else {
                val adapter = binding.recyclerList.adapter as MyWallpaperListAdapter
                adapter.currentList.filterIsInstance<Wallpaper>()
            }
        val data = OpenDetailsData(0, currentWallpaper = item, wallpaperList = list)
        mainViewModel.openDetails(data)
    }

    override fun initObserves() {
        binding.emptyLayout.apply {
            setStartClick { mainViewModel.toWallpaperFeed(0) }
            // If the slot already holds a loaded ad, it is placed at once. Otherwise a load
            // starts, and that load fills this same container when it finishes.
            setAddNativeAdCallBack { container ->
                if (MyNativeSlot.instance.isReady()) {
                    MyNativeSlot.instance.loadInto(viewLifecycleOwner.lifecycle, container)
                } else {
                    loadMyWallpaperNativeAd(container)
                }
            }
            viewLifecycleOwner.lifecycle.addObserver(this)
        }
        listAdapter.onItemClick = { item -> openWallpaperDetail(item) }
        viewModel.dataLoading.observe(viewLifecycleOwner) {
            binding.loadingBar.isVisible = it
        }
        viewModel.emptyListEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                binding.loadingBar.hide()
                binding.recyclerList.hide()
                binding.emptyLayout.show()
            },
        )
        // The list is submitted whenever this fires, but the "history"/"show" event is logged only
        // when isFirst is true. cnt is the submitted list's size as a string, so a list of 12
        // entries gives "12".
        viewModel.savedListEvent.observe(viewLifecycleOwner) {
            val (data, isFirst) = it
            listAdapter.submitList(data)
            binding.emptyLayout.hide()
            binding.recyclerList.show()
            if (isFirst) {
                val bundle = Bundle()
                bundle.putString("cnt", data.size.toString())
                bundle.putString("source", source)
                AnalyticsLogger.logEvent("history", "show", bundle)
            }
        }
        viewModel.loadMyWallpaperNativeAdEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                loadMyWallpaperNativeAd(null)
            },
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        source = arguments?.getString("source").orEmpty()
        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            adapter = listAdapter
            setHasFixedSize(true)
            // Wallpapers take one cell; any other item spans the full row
            (layoutManager as? GridLayoutManager)?.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // With SPAN_COUNT 3, wallpapers at positions 0 to 2 fill one row. A
                    // non-wallpaper entry at position 3 then occupies a whole row by itself.
                    override fun getSpanSize(position: Int): Int {
                        return if (listAdapter.getItem(position) is Wallpaper) {
                            1
                        } else {
                            SPAN_COUNT
                        }
                    }
                }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = LayoutWallpaperListBinding.inflate(inflater, container, false)

    override fun onDestroy() {
        // Starts a load of the "my_native" config, if one is registered, before the registry's ad
        // views are destroyed.
        AdRegistry.configs.firstOrNull { it.oid == "my_native" }?.load()
        nativeAdviewDestroyer.destroyAll()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on creation, so the list is fetched again each time the
        // fragment becomes visible.
        viewModel.getSavedWallpaper()
    }

    companion object {
        private const val SPAN_COUNT = 3
    }
}

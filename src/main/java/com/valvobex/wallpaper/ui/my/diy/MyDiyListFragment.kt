/*
 * Shows the user's DIY wallpapers in a three-column grid, or an empty layout with a start button
 * when there are none, and places one native ad in whichever view is showing. initView builds the
 * adapter and the span lookup, initObserves wires the empty layout's callbacks and subscribes to
 * the view model's LiveData, and onStart asks the view model to query the list again. When no ad
 * was ready at query time, the view model fires an event; the fragment registers a load listener
 * on MyNativeSlot, and on load calls insertMyWallpaperNativeAd. onDestroy destroys the ad views in
 * the registry and starts a new load of the "my_native" placement.
 */
package com.valvobex.wallpaper.ui.my.diy

import adlistener.AdLoadListener
import ad.config.AdRegistry
import nativead.NativeAdUtils
import app.wallpaper.model.AppHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.databinding.LayoutWallpaperListBinding
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.diy.list.DiyWallpaperListAdapter
import com.valvobex.wallpaper.ui.my.MyMainViewModel
import extensions.gone
import extensions.visible
import ad.placements.AdContainerRegistry
import ad.placements.MyNativeSlot

class MyDiyListFragment : BaseBindFragment<LayoutWallpaperListBinding>() {

    private val viewModel: MyDiyViewModel by viewModels()
    private val mainViewModel: MyMainViewModel by activityViewModels()
    /**
     * Passed to the adapter; destroyAll in onDestroy releases whatever ad views it holds.
     */
    private val nativeAdviewDestroyer = AdContainerRegistry()
    /**
     * Read from the fragment arguments in initView and used only in the logDiyShow calls; a
     * missing argument leaves it blank.
     */
    private var source: String = ""
    /**
     * Assigned in initView, so the span lookup and initObserves must not run before it.
     */
    private lateinit var listAdapter: DiyWallpaperListAdapter

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LayoutWallpaperListBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) {
        source = arguments?.getString("source") ?: ""
        listAdapter = DiyWallpaperListAdapter(nativeAdviewDestroyer)
        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            adapter = listAdapter
            setHasFixedSize(true)
        }
        // Non-wallpaper items, such as native ads, span the full row
        (binding.recyclerList.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example: with a NativeItem at position 3, positions 0 to 2 take one span
                    // each and the ad takes all 3, so the next wallpaper starts a new row.
                    return if (listAdapter.getItem(position) is DiyWallpaper) {
                        1
                    } else {
                        SPAN_COUNT
                    }
                }

            }
    }

    override fun onDestroy() {
        nativeAdviewDestroyer.destroyAll()
        // Starts a new load of the "my_native" placement after this fragment's ad views have been
        // destroyed.
        AdRegistry.placements.firstOrNull { it.name == "my_native" }?.load()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list is rebuilt and the ad check is repeated each time the
        // fragment comes back to the foreground.
        viewModel.getDiyList()
    }

    override fun initObserves() {
        with(binding.emptyLayout) {
            startClick = { mainViewModel.toDiyAction(-1) }
            // If the slot already has an ad it goes into the empty layout's container at once;
            // otherwise a listener fills that container once the ad loads.
            addNativeAdCallBack = { container ->
                if (MyNativeSlot.isReady()) {
                    MyNativeSlot.loadInto(viewLifecycleOwner.lifecycle, container)
                } else {
                    loadMyWallpaperNativeAd(container)
                }
            }
            // This is viewLifecycleOwner's lifecycle, not the fragment's.
            viewLifecycleOwner.lifecycle.addObserver(this)
        }

        listAdapter.onItemClick = { data, _ ->
            openWallpaperDetail(data)
        }

        viewModel.dataLoading.observe(viewLifecycleOwner) {
            binding.loadingBar.isVisible = it
        }
        viewModel.emptyListEvent.observe(viewLifecycleOwner, EventObserver {
            binding.loadingBar.gone()
            binding.recyclerList.gone()
            binding.emptyLayout.visible()
            // The empty state is logged with a count of zero.
            AppHelper.logDiyShow(0, source)
        })
        viewModel.diyListEvent.observe(viewLifecycleOwner) {
            val list = it.first
            binding.recyclerList.visible()
            binding.emptyLayout.gone()
            listAdapter.submitList(list)
            // second is true only for the list from getDiyList, so a later ad insertion does not
            // log a second show.
            if (it.second) {
                AppHelper.logDiyShow(list.size, source)
            }
        }
        // A null container makes the loaded ad go into the list through the view model, not into
        // the empty layout.
        viewModel.loadMyWallpaperNativeAdEvent.observe(viewLifecycleOwner, EventObserver {
            loadMyWallpaperNativeAd(null)
        })
    }

    /**
     * The listener is added before show is called, so it is registered before loading starts. Its
     * callback runs through NativeAdUtils.runInFragment with this fragment.
     */
    private fun loadMyWallpaperNativeAd(container: ViewGroup?) {
        MyNativeSlot.addListener(object : AdLoadListener {
            override fun onAdLoaded(oid: String) {
                NativeAdUtils.runInFragment(this@MyDiyListFragment) {
                    if (container == null) {
                        viewModel.insertMyWallpaperNativeAd()
                    } else {
                        MyNativeSlot.loadInto(viewLifecycleOwner.lifecycle, container)
                    }
                }
            }
        })
        MyNativeSlot.show()
    }

    private fun openWallpaperDetail(data: DiyWallpaper?) {
        // Null items are ignored, with no navigation and no log event.
        if (data == null) return
        mainViewModel.openDiyWallpaperDetails(data)
        AppHelper.logLayoutEvent("diy", "w_click")
    }

    companion object {
        private const val SPAN_COUNT = 3
    }
}

/*
 * A sealed base fragment that shows one page of a wallpaper feed in a six-span grid, backed by a
 * view model built for the page named by each subclass. onCreateView binds the views, then
 * onViewCreated sets up the adapter, scroll paging and event observers, in that order. The view
 * model sends one-shot events that the fragment turns into detail screens, Play Store or app
 * launches, tab switches and analytics. Native ad placeholders near the visible range are replaced
 * with fresh loaded ads on resume, or when scrolling stops while AdAvailability reports not
 * available. A navigation listener, added on resume and removed on pause, drives wallpaper
 * refresh.
 */
package com.valvobex.wallpaper.ui.feed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.config.AdRegistry
import ads.AdAvailability
import ad.placements.AdContainerRegistry
import ad.placements.WallpaperFeedNativeSlot
import app.report.AnalyticsLogger.logEvent
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.WallpapersViewModelFactory
import com.valvobex.wallpaper.data.model.MaxNativeItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.promotion.ProductItem
import com.valvobex.wallpaper.data.source.DefaultWallpapersRepository
import com.valvobex.wallpaper.data.source.WallpaperPage
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import com.valvobex.wallpaper.databinding.WallpapersFragmentBinding
import com.valvobex.wallpaper.ui.base.LogLifecycleFragment
import extensions.autoCleared as autoClearedValue
import app.launcher.ActivityLauncher as WallpaperDetailIntents
import di.AppContainer
import app.wallpaper.IdleUtils
import app.wallpaper.launchSafely
import app.wallpaper.model.AppHelper
import ads.AdContainer
import app.ads.ViewVisibilityUtils.wallpaperBundle as createWallpaperBundle
import app.util.IntentUtils
import app.util.SpUtils

sealed class WallpapersFragment : LogLifecycleFragment() {

    private var _binding: WallpapersFragmentBinding? = null
    /**
     * Throws unless called between onCreateView and onDestroyView, because _binding is null
     * outside that span.
     */
    private val binding get() = _binding!!

    /**
     * Page key from each subclass; it picks the view model's data through the factory and the
     * source used for detail screens and analytics.
     */
    abstract val page: String

    private val viewModel by viewModels<WallpapersViewModel> {
        val application = requireContext().applicationContext as WallpaperApplication
        // The repository is created once and stored in AppContainer, so later pages reuse the same
        // instance.
        val repository = AppContainer.wallpapersRepository ?: DefaultWallpapersRepository(
            WallpapersLocalDataSource(application.applicationContext),
            WallpapersRemoteDataSource(application.applicationContext)
        ).also { AppContainer.wallpapersRepository = it }
        WallpapersViewModelFactory(page, repository)
    }
    private var listAdapter by autoClearedValue<WallpapersAdapter>()
    /**
     * Passed to the adapter but destroyed only in onDestroy, so it outlives each view and is
     * cleared with the fragment itself.
     */
    private val nativeAdviewDestroyer = AdContainerRegistry()

    /**
     * Refreshes at once when the main fragment is current, and otherwise only sets the refresh
     * flag.
     */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, _, _ ->
            if (isMainPage()) {
                viewModel.refreshWallpaperState()
            } else {
                viewModel.setRefreshWallpaperFlag()
            }
        }

    private fun isMainPage(): Boolean {
        // Returns false when the controller has no current destination yet.
        val destination = findNavController().currentDestination ?: return false
        return destination.id == R.id.main_fragment
    }

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires it before
     * the fragment starts. Only an OK result whose extras hold refresh_data true acts, setting the
     * flag before asking for a refresh.
     */
    private val openWallpaperDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        val data = it.data ?: return@registerForActivityResult
        if (data.getBooleanExtra("refresh_data", false)) {
            viewModel.setRefreshWallpaperFlag()
            viewModel.refreshWallpaperState()
        }
    }

    private fun openWallpaperDetail(wallpaper: Wallpaper) {
        val wallpaperSource = WallpaperPage.toSource(page)
        val intent = WallpaperDetailIntents.createDetailIntent(requireContext(), wallpaperSource, wallpaper)
        openWallpaperDetailLauncher.launchSafely(intent)
        var param = createWallpaperBundle(wallpaper, wallpaperSource, null)
        // Stores a null section when the wallpaper has no sectionItem.
        param.putString("section", wallpaper.sectionItem?.key)
        logEvent("main", "w_click", param)
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops with the view and is added again
     * when the view is recreated.
     */
    private fun registerObservers() {
        viewModel.showWallpaperDetailEvent.observe(viewLifecycleOwner, EventObserver(this::openWallpaperDetail))
        viewModel.retryEvent.observe(viewLifecycleOwner, EventObserver {
            viewModel.loadInitial()
        })
        viewModel.openGooglePlayerPageEvent.observe(viewLifecycleOwner, EventObserver {
            IntentUtils.openPlayStore(requireContext(), it.first, it.second)
        })
        viewModel.openTargetAppEvent.observe(viewLifecycleOwner, EventObserver {
            val activity = activity
            if (activity != null) {
                // Any failure starting the launch intent is caught and ignored.
                try {
                    activity.startActivity(activity.packageManager.getLaunchIntentForPackage(it))
                } catch (e: Throwable) {
                }
            }
        })
        viewModel.switchMainTabEvent.observe(viewLifecycleOwner, EventObserver {
            // Hands the tab index to a result listener on the activity's fragment manager under
            // the key to_page.
            requireActivity().supportFragmentManager.setFragmentResult("to_page", bundleOf("page_index" to it))
        })
        viewModel.showProductDetailEvent.observe(viewLifecycleOwner, EventObserver {
            AppHelper.logLayoutEvent("from_wallpaper", "click")
            // Marks the package as clicked in SpUtils before opening its store page.
            SpUtils.putBoolean(it.packageName, true)
            IntentUtils.openPlayStore(requireContext(), it.packageName, it.referrer)
        })
    }

    private fun setupListAdapter() {
        listAdapter = WallpapersAdapter(viewModel, nativeAdviewDestroyer)
        binding.wallpapersRecyclerView.adapter = listAdapter
        binding.wallpapersRecyclerView.setHasFixedSize(true)

        val layoutManager = (binding.wallpapersRecyclerView.layoutManager as? GridLayoutManager)
        layoutManager?.apply {
            // With six spans, a wallpaper takes 6 / effectGrid columns, so effectGrid 3 gives 2
            // spans and three per row. Products always take 2, and every other item fills the row.
            // sectionItem must be non-null and effectGrid must not be zero.
            this.spanCount = 6
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (val item = listAdapter.getItem(position)) {
                        is Wallpaper -> this@apply.spanCount / item.sectionItem!!.effectGrid
                        is ProductItem -> this@apply.spanCount / 3
                        else -> this@apply.spanCount
                    }
                }
            }
        }
    }

    private fun setupScrollListener() {
        // Hard cast, so the RecyclerView must use a GridLayoutManager.
        val layoutManager = binding.wallpapersRecyclerView.layoutManager as GridLayoutManager
        binding.wallpapersRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Example: 100 items, last visible at 85 and 15 children on screen gives 85 + 15 =
                // 100, which triggers loadMore. This runs on every scroll callback that meets the
                // test, so loadMore can be called many times.
                if (lastVisibleItemPosition + layoutManager.childCount >= totalItemCount) {
                    viewModel.loadMore()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                // Skips detached or paused fragments, since the swap below reads the adapter and
                // view model.
                if (!isAdded || !isResumed) return
                if (AdAvailability.isAvailable()) return
                replacePlaceholderWithAd(recyclerView)
                // The slot refresh waits for idle and is dropped if the fragment has lost its
                // activity by then.
                IdleUtils.runWhenIdle {
                    if (null == activity) return@runWhenIdle
                    WallpaperFeedNativeSlot.instance.refresh()
                }
            }
        })
    }

    /**
     * The visible range is widened by AD_PRE_INFLATE_OFFSET on each side, so visible items 12 to
     * 20 scan 2 to 30, with out-of-range indexes skipped. The cast works for grids because
     * GridLayoutManager extends LinearLayoutManager.
     */
    internal fun replacePlaceholderWithAd(view: RecyclerView) {
        val layoutManager = view.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition() - AD_PRE_INFLATE_OFFSET
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition() + AD_PRE_INFLATE_OFFSET
        for (index in firstVisibleItem..lastVisibleItem) {
            if (index !in 0 until listAdapter.itemCount) continue
            val item = listAdapter.getItem(index)
            if (item !is NativeItemPlaceholder) continue
            val loader = AdRegistry.configs
                .firstOrNull { cfg -> cfg.oid == "wallpaper_feed_native" }
                ?.loader
            // Only a fresh ad from the wallpaper_feed_native loader is used. A placeholder stays
            // unchanged when no ad exists or its type is neither listed kind.
            val adObj = loader?.takeIf { it.isFresh() }?.ad
            if (adObj is com.google.android.gms.ads.nativead.NativeAd) {
                viewModel.replace(index, NativeItem(adObj))
            } else if (adObj is AdContainer.AdEntry) {
                viewModel.replace(index, MaxNativeItem(adObj))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WallpapersFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = viewModel
        _binding = binding
        // Keeps the other padding and only sets the bottom padding to zero.
        binding.wallpapersRecyclerView.setPadding(binding.wallpapersRecyclerView.paddingLeft, binding.wallpapersRecyclerView.paddingTop, binding.wallpapersRecyclerView.paddingRight, 0)
        // 设置view pool达到RecyclerView复用
        (parentFragment?.view?.tag as? RecyclerView.RecycledViewPool)?.let { pool ->
            binding.wallpapersRecyclerView.setRecycledViewPool(pool)
        }
        return binding.root
    }

    /**
     * Destroys every native ad view handed to the registry, once the fragment itself goes away.
     */
    override fun onDestroy() {
        nativeAdviewDestroyer.destroyAll()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding can still be reached, because the getter
        // throws after _binding is cleared.
        binding.wallpapersRecyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // While paused, destination changes are not heard, and the flag is set so the view model
        // knows a refresh may be due.
        findNavController().removeOnDestinationChangedListener(destinationChangedListener)
        viewModel.setRefreshWallpaperFlag()
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkProductExist()
        val wallpapersRecyclerView = binding.wallpapersRecyclerView
        // While scrolling, the swap is left to the idle callback in the scroll listener.
        if (wallpapersRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            replacePlaceholderWithAd(wallpapersRecyclerView)
        }
        // 刷新订阅状态
        viewModel.refreshSubscribeStateForFeedItem()
        // NavController calls a newly added listener at once with the current destination, so
        // resuming on the main page refreshes right away.
        findNavController().addOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist first, since the scroll and span callbacks read listAdapter.
        setupListAdapter()
        setupScrollListener()
        registerObservers()
    }

    private companion object {
        private const val TAG = "WallpapersFragment"
        /**
         * Number of items past each visible edge that are scanned for ad placeholders.
         */
        private const val AD_PRE_INFLATE_OFFSET = 10
    }
}

/*
 * Shows theme packs in a two-column grid that grows one page at a time. Each page pushed through
 * the view model's items LiveData goes to appendList, which removes the loading row and appends
 * the page. The loadingMore flag adds a full-width loading row, and scrolling near the end calls
 * loadMore. The items list is kept across view recreation while the adapter is rebuilt over it,
 * and lastAppended and skipLoadingReplay stop replayed LiveData values from being applied twice.
 * The options menu is inflated only when AdAvailability.isAvailable() is false, and it shows a
 * coins balance and a red dot fed by the view model.
 */
package com.valvobex.wallpaper.ui.themes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdAvailability
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.FragmentThemesBinding
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import com.valvobex.wallpaper.ui.themes.model.ThemesItem
import com.valvobex.wallpaper.getViewModelFactory
import app.wallpaper.model.AppHelper.logLayoutEvent
import app.wallpaper.model.AppHelper.logLayoutEventWithExtra
import app.launcher.ActivityLauncher
import extensions.setVisible

class ThemesFragment : BaseBindFragment<FragmentThemesBinding>() {

    private val viewModel: ThemePackGroupViewModel by viewModels {
        getViewModelFactory()
    }

    private lateinit var mAdapter: ThemePackAdapter

    /**
     * Shared with the adapter. It is created once per fragment instance and outlives the view, so
     * a rebuilt grid shows the pages already loaded.
     */
    private lateinit var items: MutableList<ThemesItem>

    /**
     * The last page appended, compared by identity in appendList.
     */
    private var lastAppended: List<ThemePackItem>? = null

    /**
     * Set when the view is rebuilt and loadingMore already holds a value, so that value's first
     * delivery to the new observer is ignored.
     */
    private var skipLoadingReplay = false

    /**
     * The balance text view, the red dot and the menu come from the options menu and are cleared
     * in onDestroyView.
     */
    private var coinsBalanceTV: TextView? = null

    private var redDotView: View? = null

    private var menu: Menu? = null

    private fun appendList(list: List<ThemePackItem>) {
        // Pages are ignored until setupScrollListener has installed the grid layout manager.
        if (binding.moreRV.layoutManager !is GridLayoutManager) return
        // A page handed again to a new observer is already in the list.
        if (list === lastAppended) return
        lastAppended = list
        // Only the first loading row is removed. For example, with 10 packs and a loading row at
        // 10, that row is removed, positonStart becomes 10, and a page of 6 is inserted as range
        // 10 to 15.
        if (items.contains(ThemesItem.LoadingItem)) {
            val indexOf = items.indexOf(ThemesItem.LoadingItem)
            items.removeAt(indexOf)
            mAdapter.notifyItemRemoved(indexOf)
        }
        val positonStart = items.size
        list.forEach { item ->
            items.add(ThemesItem.Item(item))
        }
        mAdapter.notifyItemRangeInserted(positonStart, items.size - positonStart)
    }

    private fun setupScrollListener() {
        // On the first call the list is created. On later calls, after the view is recreated, the
        // existing list is reused.
        if (!::items.isInitialized) {
            items = mutableListOf()
        } else {
            // The new observer gets the current loading flag again, which the list already reflects.
            skipLoadingReplay = viewModel.loadingMore.value != null
        }
        // The adapter is rebuilt each time the view is created, over the same items list.
        mAdapter = object : ThemePackAdapter(items) {
            override fun onItemClick(item: ThemePackItem) {
                activity?.let { activity ->
                    val bundle = Bundle()
                    item.title?.let { title ->
                        bundle.putString("name", title)
                    }
                    logLayoutEventWithExtra("theme", "click", bundle)

                    val intent = Intent(activity, ThemePackPreviewActivity::class.java)
                    intent.putExtra("item", item)
                    activity.startActivity(intent)
                }
            }
        }

        val layoutManager = GridLayoutManager(requireActivity(), 2)
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The loading row spans both columns, and each pack takes one column.
                    if (mAdapter.getItemViewType(position) == R.layout.item_loading_more) {
                        return layoutManager.spanCount
                    }
                    return 1
                }
            }
        binding.moreRV.layoutManager = layoutManager
        binding.moreRV.adapter = mAdapter
        binding.moreRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount: Int = layoutManager.childCount
                val totalItemCount: Int = layoutManager.itemCount
                val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()

                // With 6 children, last visible 14 and 20 items in total, 6 + 14 >= 20 triggers a
                // load. The check runs on every onScrolled callback, so loadMore can be called
                // repeatedly while the grid is near the end.
                if (visibleItemCount + lastVisibleItem >= totalItemCount)
                    viewModel.loadMore()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupScrollListener()
        logLayoutEvent("theme", "enter")
        // Without this, the options menu callbacks below are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
        // The menu is cleared before inflating so items are not duplicated.
        menu.clear()
        if (!AdAvailability.isAvailable()) {
            inflater.inflate(R.menu.wallpapers_fragment_menu, menu)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The fragment is shown and hidden rather than replaced, so the enter event is logged
            // again when it becomes visible.
            logLayoutEvent("theme", "enter")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_get_coins -> {
                // This goes through the view model event, which the toCoinsCenterEvent observer
                // turns into opening the coins center.
                viewModel.toCoinsCenter()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The item exists only when the menu was inflated.
        menu.findItem(R.id.menu_get_coins)?.let { item ->
            val actionView = item.actionView
            redDotView = actionView?.findViewById(R.id.redDotView)
            redDotView?.let {
                // The views are seeded from the current values, with "0" shown before any balance
                // arrives. Later changes come through the observers in initObserves.
                it.setVisible(viewModel.showCoinsEntryGuide.value ?: false)
            }
            coinsBalanceTV = actionView?.findViewById(R.id.coinsBalanceTV)
            coinsBalanceTV?.let {
                it.text = viewModel.coinsBalance.value ?: "0"
            }
            // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so
            // they are forwarded.
            actionView?.setOnClickListener {
                onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The menu views are dropped so they are not held beyond the view's lifetime.
        coinsBalanceTV = null
        redDotView = null
        menu = null
    }

    override fun onResume() {
        super.onResume()
        // The coin state is checked again on each resume.
        viewModel.checkCoin()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentThemesBinding {
        return FragmentThemesBinding.inflate(inflater, container, false).apply {
            viewmodel = viewModel
            // This lets the layout's bindings observe LiveData for the view's lifetime.
            lifecycleOwner = viewLifecycleOwner
        }
    }

    override fun initObserves() {
        viewModel.coinsBalance.observe(viewLifecycleOwner, {
            coinsBalanceTV?.text = it
        })
        viewModel.toCoinsCenterEvent.observe(viewLifecycleOwner, EventObserver {
            ActivityLauncher.openCoinsCenter(requireActivity(), "main", null)
        })
        viewModel.showCoinsEntryGuide.observe(viewLifecycleOwner, {
            redDotView?.setVisible(it)
            if (AdAvailability.isAvailable()) {
                // The menu may have been inflated before this check turned true
                menu?.let { menu ->
                    if (menu.hasVisibleItems()) {
                        menu.clear()
                    }
                }
            }
        })
        // This runs when a fragment result is set under "coins_center_shown".
        setFragmentResultListener("coins_center_shown") { _, _ ->
            viewModel.onCoinsCenterShown()
        }
        viewModel.items.observe(viewLifecycleOwner, {
            appendList(it)
        })
        viewModel.toCoinsCenterEvent.observe(viewLifecycleOwner, EventObserver {
            ActivityLauncher.openCoinsCenter(requireActivity(), "main", null)
        })
        viewModel.loadingMore.observe(viewLifecycleOwner, { it ->
            if (skipLoadingReplay) {
                skipLoadingReplay = false
                return@observe
            }
            // False adds nothing. The loading row is removed in appendList when the next page
            // arrives.
            if (it) {
                items.add(ThemesItem.LoadingItem)
                mAdapter.notifyItemInserted(items.size - 1)
            }
        })
    }
}

/*
 * Shows a grid of icons that grows page by page, plus a coins balance entry in the toolbar. One
 * mutable item list is shared with the adapter: the view model's items LiveData appends pages to
 * it, and scrolling near the end asks the view model for the next page. While loadingMore is true
 * a loading placeholder sits at the end of the list, and the next appended page removes it. The
 * toolbar's action view shows the balance and a red dot; observers and onPrepareOptionsMenu keep
 * them current. The items list and the adapter are created in setupScrollListener, so appendList
 * and the loadingMore observer need it to have run first.
 */
package com.valvobex.wallpaper.icon.ui.fragment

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
import app.wallpaper.model.AppHelper
import app.launcher.ActivityLauncher
import extensions.setVisible
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.FragmentIconsBinding
import com.valvobex.wallpaper.icon.model.IconBean
import com.valvobex.wallpaper.icon.model.IconItem
import com.valvobex.wallpaper.icon.model.IconLoadingItem
import com.valvobex.wallpaper.icon.model.IconsItem
import com.valvobex.wallpaper.icon.model.IconsTip
import com.valvobex.wallpaper.icon.ui.IconDetailActivity
import com.valvobex.wallpaper.icon.ui.adapter.IconListAdapter
import com.valvobex.wallpaper.icon.ui.viewmodel.IconsListViewModel
import com.valvobex.wallpaper.ui.base.BaseBindFragment

class IconsFragment : BaseBindFragment<FragmentIconsBinding>() {

	private val mViewModel: IconsListViewModel by viewModels {
		AppHelper.getViewModelFactory(this)
	}
	private lateinit var items: MutableList<IconItem>
	private lateinit var mAdapter: IconListAdapter
	private var coinsBalanceTV: TextView? = null
	private var redDotView: View? = null
	private var menu: Menu? = null
	/**
	 * Holds the last list passed to appendList. The items observer compares by identity, so the
	 * same list object delivered again is not appended twice, while an empty list always goes
	 * through.
	 */
	private var lastAppendedPage: List<IconBean>? = null

	override fun initView(savedInstanceState: Bundle?) {
		setupScrollListener()
		AppHelper.logLayoutEvent("icon", "enter")
		setHasOptionsMenu(true)
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
		this.menu = menu
		menu.clear()
		// The coins menu is inflated only when ads are not available; the showCoinsEntryGuide
		// observer also clears a visible menu when they are.
		if (!AdAvailability.isAvailable()) {
			inflater.inflate(R.menu.wallpapers_fragment_menu, menu)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		coinsBalanceTV = null
		redDotView = null
		menu = null
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (!hidden) AppHelper.logLayoutEvent("icon", "enter")
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.menu_get_coins) {
			mViewModel.toCoinsCenter()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)
		// The action view's red dot and balance text are kept in fields so observers can update
		// them later; onDestroyView drops them. With no balance value yet the text falls back to
		// "0".
		val item = menu.findItem(R.id.menu_get_coins)
		item?.let {
			val view = it.actionView
			redDotView = view?.findViewById(R.id.redDotView)
			redDotView?.let { red ->
				red.setVisible(mViewModel.showCoinsEntryGuide.value ?: false)
			}
			coinsBalanceTV = view?.findViewById<TextView>(R.id.coinsBalanceTV)
			coinsBalanceTV?.let { tv ->
				tv.text = mViewModel.coinsBalance.value ?: "0"
			}
			// Sends taps on the custom action view to the same handler as the menu item.
			view?.setOnClickListener {
				onOptionsItemSelected(item)
			}
		}
	}

	override fun onResume() {
		super.onResume()
		mViewModel.checkCoin()
	}

	override fun initObserves() {
		mViewModel.coinsBalance.observe(viewLifecycleOwner) {
			coinsBalanceTV?.text = it
		}
		mViewModel.toCoinsCenterEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
			val activity = requireActivity()
			ActivityLauncher.openCoinsCenter(activity, "main", null)
		})
		mViewModel.showCoinsEntryGuide.observe(viewLifecycleOwner) {
			redDotView?.let { red ->
				red.setVisible(it)
			}
			// Removes the coins menu if ads became available after it was shown.
			if (AdAvailability.isAvailable() && menu != null && menu!!.hasVisibleItems()) menu!!.clear()
		}
		setFragmentResultListener("coins_center_shown") { _, _ ->
			mViewModel.onCoinsCenterShown()
		}
		mViewModel.items.observe(viewLifecycleOwner) {
			if (it !== lastAppendedPage || it.isEmpty()) appendList(it)
		}
		mViewModel.retryEvent.observe(viewLifecycleOwner) {
			mViewModel.loadInitial()
		}
		mViewModel.toCoinsCenterEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
			val activity = requireActivity()
			ActivityLauncher.openCoinsCenter(activity, "main", null)
		})
		// Only the true case is handled here; appendList removes the placeholder when the next
		// page arrives.
		mViewModel.loadingMore.observe(viewLifecycleOwner) { isLoading ->
			if (isLoading) {
				items.add(IconLoadingItem)
				mAdapter.notifyItemInserted(items.size - 1)
			}
		}
	}

	private fun appendList(beans: List<IconBean>) {
		// Without a grid layout nothing is appended and lastAppendedPage stays unchanged.
		if (binding.moreRV.layoutManager !is GridLayoutManager) {
            return
        }
		lastAppendedPage = beans
		val list = items
		// Drops the loading placeholder before adding the page, so it never remains in the middle
		// of the grid.
		val index = list.indexOf(IconLoadingItem)
		if (list.contains(IconLoadingItem)) {
			list.removeAt(index)
			mAdapter.notifyItemRemoved(index)
		}
		val startIndex = list.size
		// The tip header is added only to an empty list, so it stays at index 0 and is counted in
		// the inserted range. Example: empty list plus 20 beans gives size 21 and
		// notifyItemRangeInserted(0, 21); a second page of 20 after the placeholder is removed
		// gives notifyItemRangeInserted(21, 20).
		if (startIndex == 0) {
			list.add(IconsTip)
		}
		for (item in beans) {
			list.add(IconsItem(item))
		}
		mAdapter.notifyItemRangeInserted(startIndex, list.size - startIndex)
	}

	private fun setupScrollListener() {
		// Keeps an existing list when the view is recreated, so the new adapter shows the items
		// already loaded.
		if (!::items.isInitialized) {
			items = ArrayList()
		}
		mAdapter = object : IconListAdapter(items) {
			override fun onItemClick(item: IconBean) {
				activity?.let {
					it.apply {
						val bundle = Bundle()
						item.title?.let { title -> bundle.putString("name", title) }
						AppHelper.logLayoutEventWithExtra("icon", "click", bundle)
						val intent = Intent(this, IconDetailActivity::class.java)
						intent.putExtra("icon", item)
						startActivity(intent)
					}
				}
			}
		}
		binding.moreRV.adapter = mAdapter
		binding.moreRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				val layoutManager = recyclerView.layoutManager
				if (layoutManager is GridLayoutManager) {
					val spanCount: Int = layoutManager.spanCount
					val childCount: Int = layoutManager.childCount
					// Holds the last visible position despite its name. Example: span 3, 12
					// children, last visible 30, 40 items: 30 + 12 + 6 = 48 ≥ 40, so loadMore runs
					// if the list has more than 10 entries.
					val firstVisibleItem = layoutManager.findLastVisibleItemPosition()
					val totalItemCount = layoutManager.itemCount
					val list = items
					// Request the next page once the grid nears its end
					if (list.size > 10 && (firstVisibleItem + childCount + 2 * spanCount) >= totalItemCount) {
						mViewModel.loadMore()
					}
				}
			}
		})
	}

	override fun getViewBinding(
		inflater: LayoutInflater,
		parent: ViewGroup?
	): FragmentIconsBinding {
		// Gives the layout's data binding the view model and the view lifecycle so bound LiveData
		// updates on screen.
		return FragmentIconsBinding.inflate(inflater, parent, false).apply {
			viewmodel = mViewModel
			lifecycleOwner = viewLifecycleOwner
		}
	}
}

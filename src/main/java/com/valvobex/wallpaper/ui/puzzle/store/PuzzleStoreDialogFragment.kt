/*
 * Shows a full-screen store dialog that sells puzzle hints and lives on two ViewPager2 pages with
 * custom tabs. The store contents and the starting hint and life counts come from the fragment
 * arguments. A tap on an item takes one of two paths. Reward-ad items are posted to the host as a
 * fragment result and resume when puzzleSharedViewModel emits a store reward event. Coin items are
 * checked against the observed balance, which is then animated down. startActionLayoutAnime then
 * raises the on-screen counter and asks the shared view model to record the purchase.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.puzzle.PuzzleStore
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.data.model.puzzle.emptyPuzzleStore
import com.valvobex.wallpaper.databinding.DialogPuzzleStoreBinding
import com.valvobex.wallpaper.databinding.ItemPuzzleStoreTabBinding
import com.valvobex.wallpaper.misc.util.animateNumber
import extensions.autoCleared
import extensions.dismissSafely
import com.valvobex.wallpaper.getViewModelFactory
import extensions.gone
import com.valvobex.wallpaper.misc.util.openCoinsCenter
import com.valvobex.wallpaper.misc.util.showAd
import extensions.visible
import com.valvobex.wallpaper.ui.base.TransparentFullscreenDialogFragment
import com.valvobex.wallpaper.ui.coins.CoinsViewLayout
import com.valvobex.wallpaper.ui.dialog.DialogSharedViewModel
import com.valvobex.wallpaper.ui.puzzle.PuzzleSharedViewModel
import com.valvobex.wallpaper.ui.views.ActionTextLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PuzzleStoreDialogFragment : TransparentFullscreenDialogFragment() {

    /**
     * Screen-scoped view model built by getViewModelFactory; its coinsBalance drives both the coin
     * display and the price check in onBuyItemForCoin.
     */
    private val viewModel: PuzzleStoreViewModel by viewModels {
        getViewModelFactory()
    }

    /**
     * Activity-scoped, so events from the host (ad state, reward results) reach this dialog
     * through the same instances.
     */
    private val dialogSharedViewModel: DialogSharedViewModel by activityViewModels()
    internal val puzzleSharedViewModel: PuzzleSharedViewModel by activityViewModels()

    private var binding by autoCleared<DialogPuzzleStoreBinding>()

    /**
     * Origin passed on to openCoinsCenter when the coin balance is tapped.
     */
    private var source: String = ""

    private val pagerAdapter = PuzzleStorePagerAdapter()

    /**
     * Counts shown as "x N" in the two action labels. startActionLayoutAnime overwrites them after
     * each purchase, so the next animation starts from the new total.
     */
    private var hintAmount: Int = 0
    private var liveAmount: Int = 0

    /**
     * Null when the arguments carry no store; the pager then shows emptyPuzzleStore(), but
     * onBuyItemForPosition returns false for every tap.
     */
    private var store: PuzzleStore? = null

    /**
     * Tabs use custom views, so TabLayout does not restyle them itself; this callback repaints
     * them whenever the page changes, including by swipe.
     */
    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectTab(position)
        }
    }

    /**
     * Restyles every tab, highlighting only the one at position; tabs without a custom view are
     * skipped.
     */
    private fun selectTab(position: Int) {
        val tabLayout = binding.tabLayout
        repeat(tabLayout.tabCount) { index ->
            tabLayout.getTabAt(index)?.let { tab ->
                tab.customView?.let { customView ->
                    val llTabView = customView.findViewById<LinearLayout>(R.id.ll_tab_view)
                    val tvTabText = customView.findViewById<AppCompatTextView>(R.id.tv_tab_text)
                    if (index == position) {
                        setTabStyle(llTabView, tvTabText, true)
                    } else {
                        setTabStyle(llTabView, tvTabText, false)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A window feature must be requested before content is set, which is why this runs here
        // before the view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = DialogPuzzleStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog cannot be cancelled by back or by an outside touch, so ivClose is the only
        // way out; the empty cancel listener replaces any earlier one.
        dialog?.let {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            it.setOnCancelListener { }
        }
        dialog?.window?.attributes?.run {
            windowAnimations = R.style.BottomSlideAnimeStyle
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before initView, which uses store and both counts; missing keys leave "", null and
        // 0.
        arguments?.let {
            source = it.getString("source", "")
            store = it.getParcelable(PUZZLE_STORE)
            hintAmount = it.getInt(STORE_HINT, 0)
            liveAmount = it.getInt(STORE_LIVE, 0)
        }
        initView()
        initObserves()
        // Static hook fired on every view creation, not once per instance.
        showListener?.invoke()
    }

    private fun changeBottomAdState(show: Boolean) {
        if (show) {
            binding.adBottomView.visible()
        } else {
            binding.adBottomView.gone()
        }
    }

    private fun initObserves() {
        dialogSharedViewModel.refreshBottomAdStateEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                changeBottomAdState(it)
            })

        // The balance is also copied into the adapter so the pages get each new value.
        viewModel.coinsBalance.observe(viewLifecycleOwner) {
            binding.coinLayout.setBalanceNumber(it)
            pagerAdapter.currentUserCoin = it
        }

        // Loading for the store type is cleared whatever the outcome; only a successful reward
        // goes on to the counter animation through showAd.
        puzzleSharedViewModel.storeRewardStateEvent.observe(viewLifecycleOwner, EventObserver {
            clearItemLoading(it.storeType)
            if (it.reward) {
                showAd(RewardAnimeAction(this, it))
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        pagerAdapter.puzzleStore = store ?: emptyPuzzleStore()
        binding.viewPager.adapter = pagerAdapter
        // Position 0 becomes the hint tab, any other position the life tab.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = getTabCustomView(position)
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(onPageChangeListener)
        binding.actionHint.setText("x $hintAmount")
        binding.actionLife.setText("x $liveAmount")
        // The toast appears only when the store is null or the position has no item.
        // clickItemListener runs after every tap, failed or not.
        pagerAdapter.onBuyItemClickListener = { type, position ->
            if (onBuyItemForPosition(type, position).not()) {
                Toast.makeText(
                    requireActivity().applicationContext,
                    R.string.puzzle_live_ad_error_hint,
                    Toast.LENGTH_SHORT
                ).show()
            }
            clickItemListener?.invoke()
        }

        binding.ivClose.setOnClickListener {
            dismissSafely()
        }

        binding.coinLayout.setOnClickListener {
            openCoinsCenter(requireActivity(), source, null)
        }
        // Returning true consumes every touch on the ad view after forwarding it to the static
        // listener.
        binding.adBottomView.setOnTouchListener { _, event ->
            onBottomAdTouchListener?.invoke(event)
            return@setOnTouchListener true
        }
    }

    /**
     * Example: type 2, position 1 picks store.life[1]; a life list with one entry gives null, so
     * this returns false. It returns true even if the coin path later stops for lack of coins.
     */
    private fun onBuyItemForPosition(type: Int, position: Int): Boolean {
        val store = store ?: return false
        // type 2 buys lives, any other type buys hints
        val storeItems = if (type == 2) store.life else store.hint
        val storeItem = storeItems?.getOrNull(position) ?: return false
        // item type 1 is unlocked with a reward ad, the others are paid with coins
        if (storeItem.type == 1) {
            onBuyItemForRewardAd(type, storeItem, position)
        } else {
            onBuyItemForCoin(type, storeItem, position)
        }
        return true
    }

    /**
     * Only sends the request; the host handles the ad. The loading spinner stays until
     * storeRewardStateEvent clears it.
     */
    private fun onBuyItemForRewardAd(type: Int, storeItem: StoreItem, position: Int) {
        showItemLoading(type, position)
        val bundle = Bundle().apply {
            putString(RESULT_STORE_CODE, REWARD_ITEM_TYPE)
            putInt(RESULT_STORE_TYPE, type)
            putInt(RESULT_ITEM_POSITION, position)
            putInt(RESULT_ITEM_AMOUNT, storeItem.amount)
        }
        setFragmentResult(REQUEST_STORE_CODE, bundle)
    }

    private fun getTabCustomView(position: Int): View {
        val binding = ItemPuzzleStoreTabBinding.inflate(layoutInflater, this.binding.tabLayout, false)
        // Tab 0 starts highlighted, matching the pager's initial page.
        if (position == 0) {
            binding.ivTabAction.setImageResource(R.drawable.ic_puzzle_store_tab_hint)
            binding.tvTabText.text = getString(R.string.puzzle_store_tab_hint_text)
            setTabStyle(binding.llTabView, binding.tvTabText, true)
        } else {
            binding.ivTabAction.setImageResource(R.drawable.ic_puzzle_store_tab_live)
            binding.tvTabText.text = getString(R.string.puzzle_store_tab_life_text)
            setTabStyle(binding.llTabView, binding.tvTabText, false)
        }
        return binding.root
    }

    private fun setTabStyle(llViewIds: LinearLayout, tvTabText: AppCompatTextView, show: Boolean) {
        if (show) {
            llViewIds.setBackgroundResource(R.drawable.bg_shape_corners_10_solid_d1beed)
            tvTabText.setTextColor(ContextCompat.getColor(requireContext(), R.color.puzzle_store_tab_text_select_color))
        } else {
            llViewIds.background = null
            tvTabText.setTextColor(ContextCompat.getColor(requireContext(), R.color.puzzle_store_tab_text_normal_color))
        }
    }

    /**
     * Returns 0 until the first balance arrives, so any priced item fails the check before then.
     */
    private fun getCurrentUserCoin(): Int {
        return viewModel.coinsBalance.value ?: 0
    }

    /**
     * Example: balance 500, price 300. The item shows loading, waits one second, then the balance
     * animates from 500 by −200 to 300 before showAd receives a BuyItemAction. If the price is
     * 600, loading is cleared and nothing else happens, with no toast. The balance is read once at
     * the start, so changes during the delay are ignored.
     */
    private fun onBuyItemForCoin(type: Int, storeItem: StoreItem, position: Int) = lifecycleScope.launch {
    val currentUserCoin = getCurrentUserCoin()
    if (storeItem.price > currentUserCoin) {
        clearItemLoading(type)
        return@launch
    }
    showItemLoading(type, position)
    delay(DELAY_COIN_BUY_TIME)
    val targetBalance = currentUserCoin - storeItem.price
    val amount = storeItem.amount
    // The third argument is the change, not the target: targetBalance − currentUserCoin equals
    // −price.
    binding.coinLayout.animateBalance(lifecycleScope, currentUserCoin, targetBalance - currentUserCoin, 0L) {
        showAd(BuyItemAction(this@PuzzleStoreDialogFragment, type, storeItem, amount))
    }
    }

    private fun showItemLoading(type: Int, position: Int) {
        pagerAdapter.showLoadingForPosition(type, position)
    }

    /**
     * Type 2 updates lives, any other type updates hints. Example: liveAmount 3, amount 5. The
     * label counts from 3 to 8, the icon wiggles, and loading clears. Then tryBuyStoreLive(index,
     * 5, requestFragment) runs and liveAmount becomes 8. The purchase is recorded only in the
     * completion block, after the count animation ends.
     */
    internal fun startActionLayoutAnime(
        type: Int,
        index: Int,
        amount: Int,
        requestFragment: Int,
    ) {
        val action: ActionTextLayout
        val defaultAmount: Int
        when (type) {
            2 -> {
                action = binding.actionLife
                defaultAmount = liveAmount
            }

            else -> {
                action = binding.actionHint
                defaultAmount = hintAmount
            }
        }

        val targetAmount = defaultAmount + amount

        animateNumber(
            lifecycleScope,
            defaultAmount,
            targetAmount,
            onUpdated = { value ->
                action.setText("x $value")
            }
        ) {
            // repeatCount 1 plays the 300 ms wiggle twice.
            ObjectAnimator.ofFloat(action.getActionView(), "rotation", -15f, 15f, -5f, 5f, 0f).apply {
                duration = 300
                repeatCount = 1
            }.start()

            clearItemLoading(type)

            when (type) {
                2 -> {
                    puzzleSharedViewModel.tryBuyStoreLive(index, amount, requestFragment)
                    liveAmount = targetAmount
                }

                else -> {
                    puzzleSharedViewModel.tryBuyStoreHint(index, amount, requestFragment)
                    hintAmount = targetAmount
                }
            }
        }
    }

    /**
     * Clears loading for all items of that type, not just one position.
     */
    internal fun clearItemLoading(type: Int) {
        pagerAdapter.clearAllItemLading(type)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {

        /**
         * Companion fields are static, so these hooks outlive any single dialog and must be set by
         * the host before it is shown.
         */
        @JvmField
        var showListener: (() -> Unit)? = null

        @JvmField
        var onBottomAdTouchListener: ((event: MotionEvent) -> Unit)? = null

        /**
         * Set only through setOnClickListener; called after every buy tap.
         */
        private var clickItemListener: (() -> Unit)? = null

        fun setOnClickListener(listener: () -> Unit) {
            clickItemListener = listener
        }

        private const val STORE_HINT = "store_hint"
        private const val STORE_LIVE = "store_live"
        private const val PUZZLE_STORE = "puzzle_store"

        /**
         * Keys of the fragment-result message sent by onBuyItemForRewardAd: RESULT_STORE_CODE
         * holds REWARD_ITEM_TYPE, and the other keys carry the store type, item position and
         * amount.
         */
        const val REQUEST_STORE_CODE = "request_store_code"
        const val RESULT_STORE_CODE = "result_store_code"
        const val REWARD_ITEM_TYPE = "reward_item"
        const val RESULT_STORE_TYPE = "result_store_type"
        const val RESULT_ITEM_POSITION = "store_item_position"
        const val RESULT_ITEM_AMOUNT = "store_item_amount"

        @JvmField
        val bundle = Bundle()

        /**
         * Pause in milliseconds between showing the loading state and starting the coin deduction
         * animation.
         */
        private const val DELAY_COIN_BUY_TIME = 1_000L
        private const val TAG = "PuzzleStoreDialog"
    }
}

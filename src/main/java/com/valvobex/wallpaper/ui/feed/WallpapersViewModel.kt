/*
 * ViewModel behind one wallpaper feed screen, chosen by `page`. It loads pages of feed items from
 * the repository and publishes them through `feeds`, along with loading and error flags and
 * one-shot `Event`s for navigation. Each page combines the wallpaper request with history and
 * liked lists. On the "home" page it also puts a promotion section first and may swap a product
 * card into index 5, keeping the displaced item in `replaceData` so it can be restored later.
 * `loadInitial` runs from `init`; `loadMore` then pages forward using `offset` until it reads
 * `NO_MORE_DATA`.
 */
package com.valvobex.wallpaper.ui.feed

import ads.AdAvailability
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.FeedLoadingMore
import com.valvobex.wallpaper.data.model.MaxNativeItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.append
import com.valvobex.wallpaper.data.model.generateDisposeAfterFeedItemList
import com.valvobex.wallpaper.data.model.trim
import com.valvobex.wallpaper.data.model.updateMysteryWallpaperForSubscribe
import com.valvobex.wallpaper.data.model.updateStateFromHistory
import com.valvobex.wallpaper.data.model.updateStateFromLiked
import com.valvobex.wallpaper.data.model.promotion.ProductItem
import com.valvobex.wallpaper.data.model.promotion.ProductList
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.promotion.PromotionItem
import com.valvobex.wallpaper.data.source.WallpapersRepository
import config.RemoteConfig
import event.Event
import app.wallpaper.model.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.report.AnalyticsLogger
import com.google.gson.GsonBuilder
import app.sensor.RotationSensorListener
import app.util.IntentUtils
import app.util.SpUtils

class WallpapersViewModel(
    private val page: String,
    private val wallpapersRepository: WallpapersRepository,
) : ViewModel() {

    private companion object {
        private const val TAG = "WallpapersViewModel"
        /**
         * Number of wallpapers requested per call; `offset` advances by whatever the server
         * returns, not by this constant.
         */
        private const val WALLPAPER_PAGE_SIZE = 30
        /**
         * Sentinel stored in `offset` when a successful response carries no offset; `loadMore`
         * stops once it sees it.
         */
        private const val NO_MORE_DATA = -1
        private const val KEY_PROMOTION_SELECTION = "key_promotion_selection"
        private const val KEY_PRODUCT_CLICK = "key_product_click"

        // Parallax needs a gyroscope; the result is cached once it has been checked.
        private val supportParallax: Boolean = run {
            val context = WallpaperApplication.getContext()
            // A value already stored on `RotationSensorListener.sEnabled` wins; only when it is
            // null are the sensors scanned and the answer written back. Because this sits in the
            // companion, it is computed once per process, not once per ViewModel.
            RotationSensorListener.sEnabled ?: run {
                val sensorManager =
                    context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                val sensors = sensorManager?.getSensorList(Sensor.TYPE_ALL)
                val hasGyroscope = sensors?.any { it.type == Sensor.TYPE_GYROSCOPE } ?: false
                RotationSensorListener.sEnabled = hasGyroscope
                hasGyroscope
            }
        }
    }

    private val _items = MutableLiveData<List<FeedItem>>()
    val feeds: LiveData<List<FeedItem>> = _items
    /**
     * Whatever `trim()` returned for the current list; `loadMore` adds these back to the end of
     * the feed before appending the next page.
     */
    private val trimmedFeedItems = mutableListOf<FeedItem>()
    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading
    private val _loadingMore = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error
    private val _retryEvent = MutableLiveData<Event<Unit>>()
    val retryEvent: LiveData<Event<Unit>> = _retryEvent
    private val _showWallpaperDetailEvent = MutableLiveData<Event<Wallpaper>>()
    val showWallpaperDetailEvent: LiveData<Event<Wallpaper>> = _showWallpaperDetailEvent
    private val _showProductDetailEvent = MutableLiveData<Event<ProductItem>>()
    val showProductDetailEvent: LiveData<Event<ProductItem>> = _showProductDetailEvent
    private val _openGooglePlayerPageEvent = MutableLiveData<Event<Pair<String, String>>>()
    val openGooglePlayerPageEvent: LiveData<Event<Pair<String, String>>> =
        _openGooglePlayerPageEvent
    private val _openTargetAppEvent = MutableLiveData<Event<String>>()
    val openTargetAppEvent: LiveData<Event<String>> = _openTargetAppEvent
    private val _switchMainTabEvent = MutableLiveData<Event<Int>>()
    val switchMainTabEvent: LiveData<Event<Int>> = _switchMainTabEvent

    /**
     * Set by `setRefreshWallpaperFlag` and consumed by `refreshWallpaperState`, so each call to
     * the setter allows one refresh.
     */
    private var _refreshWallpaperFlag: Boolean = false

    /**
     * Paging cursor. It starts at 0, is replaced from each successful response, and is left
     * unchanged when a request fails, so a failed page is retried at the same offset.
     */
    private var offset: Int = 0

    var productItem: ProductItem? = null
    var productList: ProductList? = null

    /**
     * The feed item that sat at index 5 before a product card took its place; `checkProductExist`
     * puts it back once the product is no longer wanted.
     */
    private var replaceData: FeedItem? = null

    init {
        loadInitial()
    }

    /**
     * Runs only on "home" while no ad is available. The remote config string is parsed first as a
     * `ProductList`; if that has no `list`, it is parsed again as a single `ProductItem` and
     * wrapped in a one-element list. Any exception during parsing, including the `!!` on a null
     * item, yields null.
     */
    private fun downloadProductInfo(): ProductList? {
        return if (page == "home" && !AdAvailability.isAdAvailable) {
            val fromGirlyShow = RemoteConfig.getString("from_girly_show")
            try {
                val productList =
                    GsonBuilder().create().fromJson(fromGirlyShow, ProductList::class.java)
                if (productList.list == null) {
                    val item =
                        GsonBuilder().create().fromJson(fromGirlyShow, ProductItem::class.java)
                    ProductList(mutableListOf(item!!))
                } else {
                    productList
                }
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * All three repository calls start together with `async` in the caller's scope. `offset` is
     * read when the first one launches. History and liked results go to
     * `generateDisposeAfterFeedItemList` whether or not they succeeded. A failed wallpaper
     * request, or one without sections, gives an empty list.
     */
    private suspend fun CoroutineScope.loadNewFeedItems(): List<FeedItem> {
        val request = async {
            wallpapersRepository.getWallpapers(page, offset = offset, limit = WALLPAPER_PAGE_SIZE)
        }

        val historyRequest = async {
            wallpapersRepository.getWallpapersHistory()
        }

        val likedRequest = async {
            wallpapersRepository.getLikedWallpapers()
        }

        val historyResult = historyRequest.await()
        val result = request.await()
        val likedResult = likedRequest.await()

        return if (result is Result.Success) {
            val apiWallpaper = result.data
            offset = apiWallpaper.offset ?: NO_MORE_DATA
            apiWallpaper.sections?.let {
                generateDisposeAfterFeedItemList(it, historyResult, likedResult, supportParallax)
            } ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Keeps the product slot consistent with the current ad and install state. It reads `_items`
     * as a `MutableList` but only looks things up in it; every change goes through `replace`,
     * which publishes a new list.
     */
    fun checkProductExist() {
        if (page != "home") return
        if (_items.value == null) return
        val oldArrayList = _items.value as MutableList<FeedItem>
        if (AdAvailability.isAdAvailable) {
            // Elvis binds tighter than `>`, so a null `productItem` returns here. Otherwise the
            // displaced item is restored only when the product sits past index 0.
            if (productItem?.let { oldArrayList.indexOf(it) } ?: return > 0) {
                replaceData?.let {
                    replace(
                        oldArrayList.indexOf(productItem!!),
                        replaceData!!,
                    )
                }
            }
        } else {
            val productListTemp = productList ?: return
            val listTemp = productListTemp.list ?: return
            val productItemTemp = productItem

            // Picks the first product whose package is neither marked in `SpUtils` nor installed.
            // The loop breaks on that product even if it is already shown, so at most one swap
            // happens per call.
            for (product in listTemp) {
                if (!SpUtils.getBoolean(product.packageName, false) &&
                    !IntentUtils.isAppEnabled(
                        product.packageName,
                        WallpaperApplication.getContext().packageManager,
                    )
                ) {
                    if (!oldArrayList.contains(product)) {
                        // Same fixed slot that `loadInitial` uses; `replace` ignores it if the
                        // list has five items or fewer.
                        replace(5, product)
                        productItem = product
                        AppHelper.logLayoutEvent(
                            "from_wallpaper",
                            "show",
                        )
                    }
                    break
                }
            }

            // Reached only when the loop did not switch to another product. Example: product A is
            // shown and then gets installed, and no other candidate is left. `productItem` is
            // still A, so `replaceData` goes back to A's index.
            if (productItemTemp != null && productItemTemp == productItem) {
                if (IntentUtils.isAppEnabled(
                        productItemTemp.packageName,
                        WallpaperApplication.getContext().packageManager,
                    ) ||
                    SpUtils.getBoolean(productItemTemp.packageName, false)
                ) {
                    val index = oldArrayList.indexOf(productItem!!)
                    if (index > 0) {
                        replaceData?.let { replace(index, it) }
                    }
                }
            }
        }
    }

    /**
     * Type 0 switches the main tab to `item.select`. Type 1 opens the app if it is installed;
     * otherwise it opens the store page, but only when `refer` is non-empty. An empty
     * `applicationId` emits nothing. The analytics position is 1-based, so position 0 is logged as
     * n=1.
     */
    fun clickFeedPromotionItem(item: PromotionItem, position: Int) {
        val targetValue = when (item.type) {
            0 -> {
                _switchMainTabEvent.value = Event(item.select)
                item.select.toString()
            }

            1 -> {
                if (item.applicationId.isNotEmpty()) {
                    if (IntentUtils.isAppEnabled(
                            item.applicationId,
                            WallpaperApplication.getContext().packageManager,
                        )
                    ) {
                        _openTargetAppEvent.value = Event(item.applicationId)
                    } else if (item.refer.isNotEmpty()) {
                        _openGooglePlayerPageEvent.value =
                            Event(item.applicationId to item.refer)
                    }
                }
                item.applicationId
            }

            else -> "unKnown"
        }
        val pageLevel = "n"
        val feedNum = position + 1
        val cardTarget = "target"
        val feedTarget = targetValue
        val params = bundleOf(pageLevel to feedNum, cardTarget to feedTarget)
        AnalyticsLogger.logEvent(
            "page_navi",
            "card_click",
            params,
        )
    }

    /**
     * Does nothing once the feed holds items, so a second call after a successful load costs
     * nothing. An empty first page sets `error` and publishes no list.
     */
    fun loadInitial() {
        val list = _items.value
        if (!list.isNullOrEmpty()) {
            return
        }
        _initialLoading.value = true
        viewModelScope.launch {
            val promotionFeed = if ("home" != page) {
                PromotionFeed("", emptyList())
            } else {
                wallpapersRepository.getPromotionFeedItem()
            }
            val arrayList = loadNewFeedItems().toMutableList()
            // Product info is read after the feed request finishes, so the remote config value
            // used is the one current at that point.
            productList = downloadProductInfo()
            if (arrayList.isEmpty()) {
                _error.value = true
                _initialLoading.value = false
                return@launch
            }

            trimmedFeedItems.clear()
            // Computed before the promotion items are prepended, so the two extra items at the
            // front do not affect what is trimmed.
            trimmedFeedItems.addAll(arrayList.trim())


            if (page == "home" && !promotionFeed.contents.isNullOrEmpty()) {
                val oldLists: MutableList<FeedItem> = ArrayList()
                for (data in arrayList) {
                    if (data is SectionItem && data.key != KEY_PROMOTION_SELECTION && data !is PromotionFeed) {
                        oldLists.add(data)
                    }
                }

                val newFeedItem = listOf(
                    SectionItem(
                        key = KEY_PROMOTION_SELECTION,
                        promotionFeed.title,
                    ),
                    promotionFeed,
                )

                // Prepending two items shifts everything by two, so index 5 holds the fourth item
                // of the loaded page.
                arrayList.addAll(0, newFeedItem)

                // Recorded even when no product ends up replacing it, so a later
                // `checkProductExist` always has something to restore.
                replaceData = arrayList.getOrNull(5)
                if (replaceData != null) productList?.list?.let {
                    for ((index, productItemTemp) in it.withIndex()) {
                        // When `KEY_PRODUCT_CLICK` is set, the first product's package is marked
                        // as handled, which makes the check below skip it.
                        if (index == 0) {
                            if (SpUtils.getBoolean(KEY_PRODUCT_CLICK)) {
                                SpUtils.putBoolean(productItemTemp.packageName, true)
                            }
                        }
                        if (!arrayList.contains(productItemTemp) &&
                            !SpUtils.getBoolean(productItemTemp.packageName, false) &&
                            !IntentUtils.isAppEnabled(
                                productItemTemp.packageName,
                                WallpaperApplication.getContext().packageManager,
                            )
                        ) {
                            // Remove-then-add keeps the list size unchanged, matching the in-place
                            // swap that `replace` does later.
                            arrayList.removeAt(5)
                            arrayList.add(5, productItemTemp)
                            productItem = productItemTemp
                            AppHelper.logLayoutEvent(
                                "from_wallpaper",
                                "show",
                            )
                            break
                        }
                    }
                }
            }

            _items.value = arrayList
            _initialLoading.value = false
        }
    }

    /**
     * Ignored while the first load or another page is in flight, and after the last page.
     */
    fun loadMore() {
        if (_initialLoading.value == true) return

        if (_loadingMore.value == true) return

        if (offset == NO_MORE_DATA) return

        _loadingMore.value = true

        // add loading more
        _items.value?.let {
            // The placeholder is added only to a non-empty feed; the minus below removes it again
            // once the page arrives.
            if (it.isNotEmpty()) {
                _items.value = it + FeedLoadingMore
            }
        }

        viewModelScope.launch {
            val newFeedItems = loadNewFeedItems()
            val currentFeedItems = _items.value
            if (!currentFeedItems.isNullOrEmpty()) {
                // The placeholder is dropped and the trimmed tail restored before the new page is
                // appended. The result is then trimmed again, so the tail is always held back for
                // the next page.
                val tempList = currentFeedItems - FeedLoadingMore + trimmedFeedItems
                val arrayList = tempList.toMutableList()
                arrayList.append(newFeedItems)
                trimmedFeedItems.clear()
                trimmedFeedItems.addAll(arrayList.trim())
                _items.value = arrayList
            } else {
                // An empty current feed takes the new page as is, and `trimmedFeedItems` is left
                // as it was.
                _items.value = newFeedItems
            }
            _loadingMore.value = false
        }
    }

    /**
     * Native ad entries are destroyed here because the list does not outlive the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        _items.value?.let {
            for (feed in it) {
                when (feed) {
                    is NativeItem -> {
                        feed.destroy()
                    }

                    is MaxNativeItem -> {
                        feed.nativeAd.destroy()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Runs only when both `AdAvailability` flags are set. Every native ad entry is destroyed and
     * removed, placeholders are dropped, and the remaining items go through
     * `updateMysteryWallpaperForSubscribe`. If an exception is thrown, the published list stays as
     * it was.
     */
    fun refreshSubscribeStateForFeedItem() {
        if (!AdAvailability.AD_AVAILABLE_ONCE) return

        if (!AdAvailability.isAdAvailable) return

        _items.value?.let {
            try {
                val tempFeeds = mutableListOf<FeedItem>()
                for (feed in it) {
                    when (feed) {
                        is NativeItem -> {
                            feed.destroy()
                            continue
                        }

                        is MaxNativeItem -> {
                            feed.nativeAd.destroy()
                            continue
                        }

                        is NativeItemPlaceholder -> continue
                        else -> {}
                    }
                    tempFeeds.add(feed)
                }
                tempFeeds.updateMysteryWallpaperForSubscribe()
                _items.value = tempFeeds
            } catch (e: Exception) {
            }
        }
    }

    fun refreshWallpaperState() {
        if (!_refreshWallpaperFlag) {
            return
        }

        _refreshWallpaperFlag = false

        // The flag is cleared before the coroutine starts, so repeated calls made before it
        // finishes do not start extra refreshes.
        viewModelScope.launch {
            val feedItems = _items.value ?: return@launch
            if (feedItems.isEmpty()) {
                return@launch
            }

            val historyResult = wallpapersRepository.getWallpapersHistory()

            val likedResult = wallpapersRepository.getLikedWallpapers()

            if (historyResult is Result.Success) {
                feedItems.updateStateFromHistory(historyResult.data)
            }

            if (likedResult is Result.Success) {
                feedItems.updateStateFromLiked(likedResult.data)
            }

            // The update extensions work on the list that is already published, so this
            // reassignment exists to notify observers.
            _items.value = feedItems
        }
    }

    /**
     * Copies into a new `ArrayList` so observers receive a new instance. A null feed or an
     * out-of-range index leaves everything unchanged.
     */
    fun replace(index: Int, item: FeedItem) {
        _items.value?.let {
            if (index < 0 || index >= it.size) {
                return
            }

            val newFeedItems = ArrayList<FeedItem>(it)
            newFeedItems[index] = item
            _items.value = newFeedItems
        }
    }

    /**
     * Does not load anything by itself; it only clears `error` and emits a one-shot retry event.
     */
    fun retry() {
        _error.value = false
        _retryEvent.value = Event(Unit)
    }

    fun setRefreshWallpaperFlag() {
        _refreshWallpaperFlag = true
    }

    fun showDetail(wallpaper: Wallpaper) {
        _showWallpaperDetailEvent.value = Event(wallpaper)
    }

    fun showProductDetail(productItem: ProductItem) {
        _showProductDetailEvent.value = Event(productItem)
    }
}

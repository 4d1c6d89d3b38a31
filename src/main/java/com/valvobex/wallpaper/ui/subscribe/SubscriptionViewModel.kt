/*
 * Runs a subscription purchase screen. On creation it loads the subscription config, registers
 * every configured SKU with the billing repository, and then keeps two LiveData values current: a
 * list of active plans with their live prices, and a flag saying whether any configured plan is
 * owned. purchase checks connectivity, records the SKU and starts the billing flow. The billing
 * process-state flow then turns the outcome into a one-shot hint event and analytics events, and
 * on success into a revenue report for the recorded SKU. All analytics calls share extraBundle,
 * which gains the SKU once a purchase starts.
 */
package com.valvobex.wallpaper.ui.subscribe

import ads.AdAvailability
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.SkuBuyProcessState
import app.debug.DebugFlags
import com.android.billingclient.api.BillingClient
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.xm.play.billing.BillingRepository
import event.Event
import app.wallpaper.model.AppHelper
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.report.AnalyticsLogger
import reporter.SingularReporter

class SubscriptionViewModel(
    private val wallpapersRepository: WallpapersRepository,
    internal val billingRepository: BillingRepository,
) : ViewModel() {

    private val _items: MutableLiveData<List<Subs>> = MutableLiveData()
    val items: LiveData<List<Subs>>
        get() = _items

    private val _subscribed: MutableLiveData<Boolean> = MutableLiveData()
    val subscribed: LiveData<Boolean>
        get() = _subscribed

    private val _subscribeHintEvent = MutableLiveData<Event<Int>>()
    val subscribeToastEvent: LiveData<Event<Int>>
        get() = _subscribeHintEvent

    /**
     * This bundle is mutable and shared by every analytics event below, so after purchase adds
     * "sku" each later buy_subs event carries the most recently bought SKU.
     */
    val extraBundle = bundleOf("type" to "app_full")
    private var currentBuySku: String = ""

    init {
        loadSubsConfig()
        observeSkuBuyProcessState()
    }

    private fun observeSkuBuyProcessState() {
        // The flow is collected in viewModelScope, so state changes stop being handled once the
        // ViewModel is cleared.
        billingRepository.getSkuBuyProcessState().onEach {
            when (it) {
                SkuBuyProcessState.SKU_BUY_START -> {
                    AnalyticsLogger.logEvent("buy_subs", "start", extraBundle)
                }

                SkuBuyProcessState.SKU_BUY_SUCCESS -> {
                    _subscribeHintEvent.value = Event(R.string.subscribe_success)
                    AdAvailability.subscribed = true
                    AnalyticsLogger.logEvent("buy_subs", "success", extraBundle)
                    sendTransaction()
                }

                SkuBuyProcessState.SKU_BUY_FAIL -> {
                    _subscribeHintEvent.value = Event(R.string.subscribe_fail)
                    AnalyticsLogger.logEvent("buy_subs", "cancel", extraBundle)
                }

                SkuBuyProcessState.SKU_BUY_ERROR -> {
                    _subscribeHintEvent.value = Event(R.string.subscribe_fail)
                    AnalyticsLogger.logEvent("buy_subs", "failed", extraBundle)
                }

                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun sendTransaction() {
        // currentBuySku is only set by purchase, so no revenue is sent unless a purchase was
        // started here. A missing detail or purchase record also ends the report without logging.
        if (currentBuySku.isEmpty()) return
        val skuDetailInfo = billingRepository.getSkuDetailsForValue(currentBuySku) ?: return
        val purchase = billingRepository.getResultPurchase(currentBuySku) ?: return
        try {
            // priceAmountMicros holds millionths of the currency unit, so 4990000 becomes 4990000
            // / 1000 / 1000 = 4.99.
            val price = skuDetailInfo.priceAmountMicros.toDouble() / 1000 / 1000
            val currency = skuDetailInfo.priceCurrencyCode
            SingularReporter.sendRevenue(currency, price, purchase)
            if (DebugFlags.logEnabled) {
                Log.d("SingularReporter", "Singular revenue event sent: currency $currency, price $price purchase $purchase")
            }
        } catch (e: Exception) {
            if (DebugFlags.logEnabled) {
                Log.e("SingularReporter", "Singular send revenue event failed: ${e.message ?: e::class.java.simpleName}")
            }
        }
    }

    private fun updatePrices(subsList: List<Subs>) {
        val flows = subsList.map { billingRepository.getSkuDetails(it.sku) }
        // combine emits only after every SKU flow has produced a value, then again on any change.
        // Null details are dropped, and an all-null result is skipped so the previous list stays
        // visible.
        combine(flows) { array -> array.filterNotNull() }
            .onEach { result ->
                if (result.isEmpty()) return@onEach
                val temp = mutableListOf<Subs>()
                // The config order is kept. A plan whose SKU has no details is left out, so the
                // list shrinks to plans that could be priced.
                subsList.forEach { subs ->
                    val sku = subs.sku
                    val detailsList = result.firstOrNull {
                        it.sku == sku
                    }
                    if (detailsList != null) {
                        val price = detailsList.price
                        temp.add(subs.copy(price = price))
                        AppHelper.logSubsRequest(true, sku)
                    } else {
                        AppHelper.logSubsRequest(false, sku)
                    }
                }
                _items.value = temp
            }
            .launchIn(viewModelScope)
    }

    private fun updateSubscriptionStatus(subsList: List<Subs>) {
        val flows = subsList.map { billingRepository.isSkuPurchased(it.sku) }
        // The user counts as subscribed if any one SKU reports purchased; for example [false,
        // true] gives true.
        combine(flows) { array ->
            array.contains(true)
        }
            .onEach { hasPurchased ->
                _subscribed.value = hasPurchased
            }
            .launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        currentBuySku = ""
    }


    fun purchase(activity: Activity, sku: String) {
        val cm = activity.applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val networkIsConnected = try {
            // activeNetworkInfo is null when there is no network, which maps to false; any
            // exception here is also treated as offline.
            cm.activeNetworkInfo?.isConnected ?: false
        } catch (e: java.lang.Exception) {
            false
        }
        if (!networkIsConnected) {
            _subscribeHintEvent.value = Event(R.string.network_error)
        } else {
            // The SKU is stored before the billing flow starts, so sendTransaction can look up its
            // details and purchase when success arrives.
            currentBuySku = sku
            billingRepository.buySku(activity, sku)
            extraBundle.putString("sku", sku)
        }
    }

    private fun loadSubsConfig() {
        viewModelScope.launch {
            wallpapersRepository.getSubsConfig()?.let { config ->
                config.subs?.let { sourceList ->
                    val subsList = mutableListOf<Subs>()
                    sourceList.forEach {
                        // Only active plans are shown. All SKUs, inactive ones included, are still
                        // registered and checked for ownership, so owning an inactive plan still
                        // sets subscribed.
                        if (it.isActive) subsList.add(it)
                    }
                    // The plain config list is shown at once; updatePrices later replaces it with
                    // priced copies.
                    _items.value = subsList
                    val skus = sourceList.map { it.sku }
                    billingRepository.addSkus(skus, BillingClient.SkuType.SUBS)
                    updatePrices(subsList)
                    updateSubscriptionStatus(sourceList)
                }
            }
        }
    }
}

/*
 * Wraps BillingDataSource for the UI. It exposes purchase events, sku details and sku states as
 * flows, starts purchases and reacts to the lifecycle of whatever owner it is registered on.
 * ON_CREATE and ON_DESTROY clear the cached purchases and reset the buy state, while ON_RESUME
 * refreshes purchases when it can. addSkus must register skus and have their details queried
 * before buySku can find SkuDetails. The derived flows (price, title, canPurchase, isSubscribed)
 * all come from the data source's per-sku details and state flows. Suspending work runs on the
 * data source's scope.
 */
package com.xm.play.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.BillingDataSource
import app.billing.SkuBuyProcessState
import app.billing.SkuState
import app.debug.BillingDebug
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Exposes billing state to the UI and forwards lifecycle events to the billing data source.
 */
class BillingRepository(
    private val billingDataSource: BillingDataSource,
    private val defaultScope: CoroutineScope
) : LifecycleEventObserver {

    companion object {
        private const val TAG = "Billing/Repository"
    }

    /**
     * asSharedFlow returns a read-only view, so callers can collect but cannot emit into the data
     * source's flow.
     */
    fun newPurchases(): SharedFlow<List<String>> {
        return billingDataSource.newPurchases.asSharedFlow()
    }

    fun consumedPurchases(): SharedFlow<List<String>> {
        return billingDataSource.consumedPurchases.asSharedFlow()
    }

    /**
     * Acts only when this object is added as an observer to a lifecycle. Events other than the
     * four handled are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (BillingDebug.enabled) {
            Log.i(TAG, "onStateChanged: source = $source , event = $event")
        }
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                if (BillingDebug.enabled) {
                    Log.d("Billing/DataSource", "onCreate: ")
                }
                // Clearing here and on ON_DESTROY means an owner starts with no cached purchases
                // and with SKU_BUY_INITIAL left over from an earlier one.
                billingDataSource.cachedPurchases.clear()
                billingDataSource.updateSkuBuyProcessState(SkuBuyProcessState.SKU_BUY_INITIAL)
            }
            Lifecycle.Event.ON_STOP -> {
                if (BillingDebug.enabled) {
                    Log.d("Billing/DataSource", "onStop: ")
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                if (BillingDebug.enabled) {
                    Log.d("Billing/DataSource", "onResume: ")
                }
                // Returning from the billing screen also resumes the owner. The refresh is skipped
                // while billingFlowInProcess is true and when the client isn't ready, and nothing
                // here retries it later.
                if (!billingDataSource.billingFlowInProcess.value) {
                    if (billingDataSource.billingClient.isReady) {
                        // Launched because refreshPurchases suspends. Its Boolean result is
                        // discarded.
                        billingDataSource.scope.launch {
                            billingDataSource.refreshPurchases()
                        }
                    }
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                if (BillingDebug.enabled) {
                    Log.d("Billing/DataSource", "onDestroy: ")
                }
                billingDataSource.cachedPurchases.clear()
                billingDataSource.updateSkuBuyProcessState(SkuBuyProcessState.SKU_BUY_INITIAL)
            }
            else -> {
                // do nothing
            }
        }
    }

    suspend fun refreshPurchases(): Boolean {
        return billingDataSource.refreshPurchases()
    }

    fun getSkuDetails(
        sku: String
    ): Flow<SkuDetails> {
        return billingDataSource.getSkuDetails(sku)
    }

    /**
     * Any Throwable from initialisation, Errors included, is turned into false. The message is
     * logged only when debug logging is on.
     */
    internal fun initBillingSdkClient(): Boolean {
        return try {
            billingDataSource.initBillingClient()
            true
        } catch (t: Throwable) {
            if (BillingDebug.enabled) {
                Log.d(TAG, "initBillingSdkClient: t = ${t.message}")
            }
            false
        }
    }

    /**
     * Adds skus of the given type ("inapp" or "subs") to observe; known skus are skipped.
     */
    fun addSkus(skus: List<String>, skuType: String) {
        // Records whether any sku in the batch was new, so one details query covers the whole
        // batch. For skus [a, b] with a already known, only b is added and the query runs once.
        var skusAdded = false
        // The type must match "inapp" or "subs" exactly. Any other value throws before any sku is
        // recorded.
        if (skuType == "inapp") {
            for (sku in skus) {
                if (!billingDataSource.knownInappSkus.contains(sku)) {
                    billingDataSource.knownInappSkus.add(sku)
                    // set up the flows for the new sku
                    billingDataSource.getSkuDetails(sku)
                    billingDataSource.getSkuState(sku)
                    // marks the cached sku details as stale
                    billingDataSource.skuDetailsResponseTime = -14400000L
                    skusAdded = true
                }
            }
        } else {
            if (skuType != "subs") {
                throw IllegalArgumentException("type should be inapp or subs")
            }
            for (sku in skus) {
                if (!billingDataSource.knownSubscriptionSkus.contains(sku)) {
                    billingDataSource.knownSubscriptionSkus.add(sku)
                    // set up the flows for the new sku
                    billingDataSource.getSkuDetails(sku)
                    billingDataSource.getSkuState(sku)
                    // marks the cached sku details as stale
                    billingDataSource.skuDetailsResponseTime = -14400000L
                    skusAdded = true
                }
            }
        }
        // When the client isn't ready, the new skus stay recorded but are not queried here.
        if (skusAdded) {
            if (billingDataSource.billingClient.isReady) {
                billingDataSource.scope.launch {
                    billingDataSource.querySkuDetailsAsync()
                }
            } else if (BillingDebug.enabled) {
                Log.v("Billing/DataSource", "addSkus: ${billingDataSource.billingClient} not ready")
            }
        } else if (BillingDebug.enabled) {
            Log.v("Billing/DataSource", "addSkus: $skus already known")
        }
    }

    fun buySku(
        activity: Activity,
        sku: String,
    ) {
        val upgradeSkusVarargs = arrayOf<String>()
        if (BillingDebug.enabled) {
            Log.d(
                "Billing/DataSource",
                "launchBillingFlow: activity = $activity , sku = $sku , upgradeSkusVarargs = $upgradeSkusVarargs"
            )
        }
        // Uses only the details already cached. If addSkus wasn't called or the query hasn't
        // finished, the state becomes SKU_BUY_FAIL and no billing flow is launched.
        val skuDetails = billingDataSource.skuDetailsMap[sku]?.value
        if (skuDetails == null) {
            if (BillingDebug.enabled) {
                Log.d("Billing/DataSource", "launchBillingFlow: SkuDetails not found for: $sku")
            }
            billingDataSource.updateSkuBuyProcessState(SkuBuyProcessState.SKU_BUY_FAIL)
        } else {
            if (BillingDebug.enabled) {
                Log.d("Billing/DataSource", "launchBillingFlow: skuDetails = $skuDetails")
            }
            // Set synchronously before the coroutine starts, so collectors of
            // getSkuBuyProcessState see SKU_BUY_START before launchBillingFlow runs.
            billingDataSource.updateSkuBuyProcessState(SkuBuyProcessState.SKU_BUY_START)
            val billingFlowParamsBuilder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
            val upgradeSkus = arrayOf(*upgradeSkusVarargs)
            billingDataSource.scope.launch {
                billingDataSource.launchBillingFlow(activity, billingFlowParamsBuilder, upgradeSkus)
            }
        }
    }

    /**
     * Both purchased states, acknowledged or not yet, map to true; the others map to false.
     */
    fun isSkuPurchased(sku: String): Flow<Boolean> {
        return billingDataSource.getSkuState(sku).map { it == SkuState.SKU_STATE_PURCHASED || it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }
    }

    fun getResultPurchase(sku: String): Purchase? {
        // Linear scan in which the first cached purchase listing the sku wins. Returns null when
        // the cache is empty, for example right after ON_CREATE or ON_DESTROY cleared it.
        for (purchase in billingDataSource.cachedPurchases) {
            for (purchaseSku in purchase.skus) {
                if (purchaseSku == sku) {
                    return purchase
                }
            }
        }
        return null
    }

    /**
     * Emits the description each time the sku's details flow emits, and nothing until details
     * exist.
     */
    fun getSkuDescription(sku: String): Flow<String> {
        val skuDetailsLiveData = billingDataSource.getSkuDetails(sku)
        return skuDetailsLiveData.map { it.description }
    }

    fun getSkuPrice(sku: String): Flow<String> {
        val skuDetailsLiveData = billingDataSource.getSkuDetails(sku)
        return skuDetailsLiveData.map { it.price }
    }

    fun getSkuTitle(sku: String): Flow<String> {
        val skuDetailsLiveData = billingDataSource.getSkuDetails(sku)
        return skuDetailsLiveData.map { it.title }
    }

    /**
     * combine waits until both flows have emitted, so nothing is emitted before the sku details
     * arrive, even though only the state decides the result. The result is true only for
     * SKU_STATE_UN_PURCHASED.
     */
    fun canPurchase(sku: String): Flow<Boolean> {
        val skuDetailsFlow = billingDataSource.getSkuDetails(sku)
        val skuStateFlow = billingDataSource.getSkuState(sku)
        return combine(skuStateFlow, skuDetailsFlow) { skuState, _ ->
            skuState == SkuState.SKU_STATE_UN_PURCHASED
        }
    }

    /**
     * A snapshot rather than a flow. It is null until the details for this sku have been loaded.
     */
    fun getSkuDetailsForValue(sku: String): SkuDetails? {
        return billingDataSource.skuDetailsMap[sku]?.value
    }

    fun getSkuBuyProcessState(): Flow<SkuBuyProcessState> {
        return billingDataSource.skuBuyProcessState
    }

    /**
     * Reads the current value once and does not observe later changes.
     */
    fun isBillingFlowInProcess(): Boolean {
        return billingDataSource.billingFlowInProcess.value
    }

    /**
     * Whether the user holds any of these subscriptions, for the ad layer: emits once every sku has
     * a state (false for no skus), then on each change.
     */
    fun isSubscribed(skus: List<String>): Flow<Boolean> {
        if (skus.isEmpty()) return flowOf(false)
        // contains(true) makes the result an OR over the skus. States [PURCHASED, UN_PURCHASED]
        // map to [true, false], which gives true. distinctUntilChanged drops repeats, so a change
        // in one sku that leaves the result at true is not emitted again.
        return combine(skus.map { isSkuPurchased(it) }) { purchased -> purchased.contains(true) }
            .distinctUntilChanged()
    }

}

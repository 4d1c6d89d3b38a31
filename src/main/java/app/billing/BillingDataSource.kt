/*
 * Keeps a Play Billing connection and per-SKU state for the app's purchases, with
 * ProcessedPurchaseListener reporting SKUs once their purchase is handled. The connection is
 * started with initBillingClient and retried with a doubling delay. On a good setup,
 * addSkusSuspendLambda runs in scope. Purchases from onPurchasesUpdated and from refreshPurchases
 * both go through processPurchaseList, which sets each SKU's StateFlow and hands purchased,
 * signature-valid ones to executeProcessChildPurchase. Buy progress goes out through
 * skuBuyProcessState and billingFlowInProcess. SKU states and details are kept only for SKUs that
 * already have a map entry, which getSkuState and getSkuDetails create.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import app.debug.BillingDebug
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Reports the SKUs of a purchase once it has been consumed or acknowledged.
 */
fun interface ProcessedPurchaseListener {
    fun onPurchaseProcessed(skus: List<String>)
}

/**
 * Keeps the Play Billing client connected, loads the details of the known SKUs, follows each SKU's
 * state from the purchases Play reports (purchases with a bad signature are ignored), acknowledges or
 * consumes new purchases, and launches the buy flow. BillingRepository shows it to the screens.
 */
class BillingDataSource(
    private val application: Application,
    val scope: CoroutineScope,
    private val publicKey: String
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The reconnect delay starts at 1 s and doubles up to 15 min (900,000 ms). Retries wait 1, 2,
     * 4 … 512 s, and from the eleventh retry on they wait 900 s, since 1,024,000 ms is capped.
     */
    companion object {
        private const val TAG = "Billing/DataSource"
        private const val RECONNECT_TIMER_START_MILLISECONDS = 1000L
        private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L
        /**
         * Four hours (14,400,000 ms); its negative marks the details as stale.
         */
        private const val SKU_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L
    }

    /**
     * Registering this class as the listener routes every purchase result to onPurchasesUpdated.
     * Pending purchases must be enabled for Play to report the PENDING state that
     * setSkuStateFromPurchase maps.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Read by querySkuDetailsAsync and refreshPurchases; a copy-on-write list lets them iterate a
     * snapshot while SKUs are added.
     */
    val knownInappSkus: MutableList<String> = CopyOnWriteArrayList()
    val knownSubscriptionSkus: MutableList<String> = CopyOnWriteArrayList()
    val consumableSkus: MutableSet<String> = mutableSetOf()

    /**
     * Entries are created only by skuStateFlow, and each new SKU starts as UN_PURCHASED.
     * setSkuState and processPurchaseList skip SKUs that have no entry.
     */
    private val skuStateMap = ConcurrentHashMap<String, MutableStateFlow<SkuState>>()
    /**
     * A null value means the details have not loaded yet. querySkuDetailsAsync fills only entries
     * that getSkuDetails has already created.
     */
    val skuDetailsMap: MutableMap<String, MutableStateFlow<SkuDetails?>> = ConcurrentHashMap()

    /** The purchases Play reported since the cache was last cleared. */
    val cachedPurchases: MutableList<Purchase> = CopyOnWriteArrayList()

    /**
     * tryEmit cannot suspend, so the buffer of one lets a single value wait for a slow collector.
     * With no collector the value is dropped.
     */
    val newPurchases = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)
    val consumedPurchases = MutableSharedFlow<List<String>>()
    val billingFlowInProcess = MutableStateFlow(false)

    /**
     * Up to 16 states can wait for a slow collector. Past that, tryEmit returns false and the
     * state is lost. With no collector, states are not kept.
     */
    private val buyProcessState = MutableSharedFlow<SkuBuyProcessState>(extraBufferCapacity = 16)
    val skuBuyProcessState: Flow<SkuBuyProcessState> = buyProcessState.asSharedFlow()

    /** When details last loaded; a negative time marks them stale. */
    var skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME

    /**
     * Reset to the start value whenever setup succeeds.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * Reconnect attempts are posted to the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * When invoked, it announces the processed SKUs and reports the buy as successful.
     */
    val processedPurchaseListener = ProcessedPurchaseListener { skus ->
        newPurchases.tryEmit(skus)
        updateSkuBuyProcessState(SkuBuyProcessState.SKU_BUY_SUCCESS)
    }

    fun initBillingClient() {
        // Needed once. Later reconnects come from the setup and disconnect callbacks.
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (BillingDebug.enabled) {
            Log.d(TAG, "onBillingSetupFinished: $responseCode ${billingResult.debugMessage}")
        }
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            scope.launch {
                // Launched in scope because the callback itself cannot suspend.
                addSkusSuspendLambda()
            }
        } else {
            retryBillingServiceConnectionWithExponentialBackoff()
        }
    }

    override fun onBillingServiceDisconnected() {
        retryBillingServiceConnectionWithExponentialBackoff()
    }

    private fun retryBillingServiceConnectionWithExponentialBackoff() {
        // The attempt uses the current delay, and the next delay is doubled afterwards.
        handler.postDelayed({ billingClient.startConnection(this) }, reconnectMilliseconds)
        reconnectMilliseconds = (reconnectMilliseconds * 2).coerceAtMost(RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    private fun skuStateFlow(sku: String): MutableStateFlow<SkuState> =
        skuStateMap.getOrPut(sku) { MutableStateFlow(SkuState.SKU_STATE_UN_PURCHASED) }

    /** Emits the details once they have loaded. */
    fun getSkuDetails(sku: String): Flow<SkuDetails> =
        skuDetailsMap.getOrPut(sku) { MutableStateFlow(null) }.filterNotNull()

    fun getSkuState(sku: String): Flow<SkuState> = skuStateFlow(sku)

    fun setSkuState(sku: String, state: SkuState) {
        // Only updates an existing flow. An unknown SKU is logged and nothing changes.
        val skuStateFlow = skuStateMap[sku]
        if (skuStateFlow == null) {
            Log.e(TAG, "Unknown SKU $sku. Check to make sure SKU matches SKUS in the Play developer console.")
            return
        }
        skuStateFlow.value = state
    }

    fun updateSkuBuyProcessState(state: SkuBuyProcessState) {
        // tryEmit does not suspend, so Play's callbacks can call this directly.
        buyProcessState.tryEmit(state)
    }

    suspend fun querySkuDetailsAsync() {
        // In-app SKUs are queried first, then subscriptions, one after the other.
        querySkuDetailsAsync(knownInappSkus, BillingClient.SkuType.INAPP)
        querySkuDetailsAsync(knownSubscriptionSkus, BillingClient.SkuType.SUBS)
    }

    private suspend fun querySkuDetailsAsync(skus: List<String>, skuType: String) {
        // An empty list returns without touching skuDetailsResponseTime.
        if (skus.isEmpty()) return
        val result = billingClient.querySkuDetails(
            SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus.toList()).build()
        )
        val responseCode = result.billingResult.responseCode
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.i(TAG, "onSkuDetailsResponse: $responseCode ${result.billingResult.debugMessage}")
            // A failed query marks the details as stale.
            skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME
            return
        }
        val skuDetailsList = result.skuDetailsList
        if (skuDetailsList.isNullOrEmpty()) {
            Log.e(TAG, "onSkuDetailsResponse: found no SkuDetails for $skus. Check the SKUs in the Play developer console.")
        } else {
            for (skuDetails in skuDetailsList) {
                val detailsFlow = skuDetailsMap[skuDetails.sku]
                if (detailsFlow == null) {
                    Log.e(TAG, "Unknown sku: ${skuDetails.sku}")
                } else {
                    detailsFlow.value = skuDetails
                }
            }
        }
        // Set after any OK answer, even one with no details.
        skuDetailsResponseTime = SystemClock.elapsedRealtime()
    }

    /**
     * Reads the owned in-app products and subscriptions again and updates every known SKU's state.
     * Returns true when Play answered both queries.
     */
    suspend fun refreshPurchases(): Boolean {
        if (BillingDebug.enabled) Log.d(TAG, "Refreshing purchases.")
        // Turns false if either query fails; the other query's purchases are still processed. For
        // example, a failed INAPP query and an OK SUBS query update the subscription states and
        // return false.
        var answered = true
        for ((skuType, knownSkus) in listOf(
            BillingClient.SkuType.INAPP to knownInappSkus,
            BillingClient.SkuType.SUBS to knownSubscriptionSkus
        )) {
            val result = billingClient.queryPurchasesAsync(skuType)
            if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e(TAG, "Problem getting purchases: ${result.billingResult.debugMessage}")
                answered = false
            } else {
                // Passing the known SKUs lets any that are no longer owned fall back to
                // UN_PURCHASED.
                processPurchaseList(result.purchasesList, knownSkus.toList())
            }
        }
        return answered
    }

    /**
     * Sets the SKU states from the purchases and handles the purchased ones. With skusToUpdate (a
     * refresh), a listed SKU that no purchase names goes back to unpurchased.
     */
    private fun processPurchaseList(purchases: List<Purchase>?, skusToUpdate: List<String>?) {
        // Collects the SKUs named by any purchase, in any state, so a pending or invalid one is
        // not reset below.
        val updatedSkus = HashSet<String>()
        if (purchases != null) {
            for (purchase in purchases) {
                for (sku in purchase.skus) {
                    if (skuStateMap[sku] == null) {
                        Log.e(TAG, "Unknown SKU $sku. Check to make sure SKU matches SKUS in the Play developer console.")
                        // Only this SKU is skipped; the purchase is still handled below.
                        continue
                    }
                    updatedSkus.add(sku)
                }
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (!isSignatureValid(purchase)) {
                        Log.e(TAG, "Invalid signature. Check to make sure your public key is correct.")
                        // Skips the state change and the processing. Its SKUs stay in updatedSkus,
                        // so a refresh leaves them as they were.
                        continue
                    }
                    // Only a purchase with a valid signature counts as purchased.
                    setSkuStateFromPurchase(purchase)
                    cachedPurchases.add(purchase)
                    // Processing runs in its own coroutine, so the loop goes on to the next
                    // purchase.
                    scope.launch {
                        executeProcessChildPurchase(purchase, this@BillingDataSource)
                    }
                } else {
                    setSkuStateFromPurchase(purchase)
                }
            }
        }
        // Null for updates from onPurchasesUpdated, so SKUs missing from that update keep their
        // state.
        if (skusToUpdate != null) {
            for (sku in skusToUpdate) {
                if (!updatedSkus.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
                }
            }
        }
    }

    private fun setSkuStateFromPurchase(purchase: Purchase) {
        // A purchased but unacknowledged purchase maps to SKU_STATE_PURCHASED. Any state other
        // than pending or purchased maps to UN_PURCHASED.
        val state = when (purchase.purchaseState) {
            Purchase.PurchaseState.PENDING -> SkuState.SKU_STATE_PENDING
            Purchase.PurchaseState.PURCHASED ->
                if (purchase.isAcknowledged) SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                else SkuState.SKU_STATE_PURCHASED
            else -> SkuState.SKU_STATE_UN_PURCHASED
        }
        for (sku in purchase.skus) {
            if (skuStateMap[sku] != null) setSkuState(sku, state)
        }
    }

    /** Checks the purchase's signature against the app's Play public key (Base64, X.509). */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        // Any failure, such as bad Base64 or a key that does not parse, counts as an invalid
        // signature.
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            val signature = Signature.getInstance("SHA1withRSA")
            signature.initVerify(key)
            // The signature is checked over the UTF-8 bytes of the purchase's original JSON.
            signature.update(purchase.originalJson.toByteArray())
            signature.verify(Base64.decode(purchase.signature, Base64.DEFAULT))
        } catch (e: Exception) {
            if (BillingDebug.enabled) Log.e(TAG, "isSignatureValid: ${e.message}")
            false
        }
    }

    suspend fun consumePurchase(purchase: Purchase) {
        val result = billingClient.consumePurchase(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        )
        // If consuming fails, the error is only logged and the SKU states are left unchanged.
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (BillingDebug.enabled) Log.d(TAG, "Consumption successful. Emitting sku.")
            scope.launch {
                consumePurchaseAction(purchase)
            }
            // A consumed SKU can be bought again.
            for (sku in purchase.skus) {
                setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
            }
        } else {
            Log.e(TAG, "Error while consuming: ${result.billingResult.debugMessage}")
        }
    }

    /**
     * Opens Play's buy screen. upgradeSkus names subscriptions the purchase would replace; the app
     * replaces none.
     */
    suspend fun launchBillingFlow(
        activity: Activity,
        billingFlowParamsBuilder: BillingFlowParams.Builder,
        upgradeSkus: Array<String>
    ) {
        // upgradeSkus is only logged.
        if (BillingDebug.enabled) Log.d(TAG, "launchBillingFlow: upgradeSkus = ${upgradeSkus.toList()}")
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParamsBuilder.build())
        // OK only means the buy screen opened; the outcome arrives later through
        // onPurchasesUpdated.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            billingFlowInProcess.emit(true)
        } else {
            // Play also reports the failure to onPurchasesUpdated, which sets the buy state.
            Log.e(TAG, "Billing failed: + ${billingResult.debugMessage}")
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            // No success state is emitted here. That comes from processedPurchaseListener once the
            // purchase is processed.
            BillingClient.BillingResponseCode.OK -> if (purchases != null) {
                processPurchaseList(purchases, null)
            } else {
                Log.d(TAG, "Null Purchase List Returned from OK response!")
                updateSkuBuyProcessState(SkuBuyProcessState.SKU_BUY_ERROR)
            }
            // A cancelled buy is reported as FAIL; every other non-OK code is reported as ERROR.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
                updateSkuBuyProcessState(SkuBuyProcessState.SKU_BUY_FAIL)
            }
            else -> {
                Log.d(TAG, "onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage}")
                updateSkuBuyProcessState(SkuBuyProcessState.SKU_BUY_ERROR)
            }
        }
        // Runs for every result, including OK, so the in-process flag clears whatever the outcome.
        scope.launch {
            billingFlowInProcess.emit(false)
        }
    }
}

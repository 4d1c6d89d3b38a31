/*
 * Finishes one purchase by consuming it when its SKUs count as consumable, or else by
 * acknowledging it with the billing client and marking its SKUs acknowledged. The listener hears
 * about the processed SKUs on both of those paths. A non-consumable purchase that is already
 * acknowledged is left alone and reported to no one.
 */
package app.billing

import android.util.Log
import app.debug.BillingDebug
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase

private const val TAG = "Billing/DataSource"

internal suspend fun executeProcessChildPurchase(purchase: Purchase, dataSource: BillingDataSource) {
    // This stays false for an empty SKU list, so such a purchase is never consumed.
    var isConsumable = false
    for (sku in purchase.skus) {
        if (dataSource.consumableSkus.contains(sku)) {
            isConsumable = true
        } else if (isConsumable) {
            // A purchase must not mix consumable and non-consumable items.
            if (BillingDebug.enabled) Log.e(
                TAG, "executeProcessChildPurchase() : Purchase cannot contain a mixture of consumable and non-consumable items: ${purchase.skus}")
            // With SKUs [A, B] where only A is consumable, B lands here and the purchase goes on
            // to acknowledgement instead of consumption.
            isConsumable = false
            break
        }
    }

    if (isConsumable) {
        dataSource.consumePurchase(purchase)
        dataSource.processedPurchaseListener.onPurchaseProcessed(purchase.skus)
    } else if (!purchase.isAcknowledged) {
        // Acknowledge the purchase that has not been acknowledged yet.
        if (BillingDebug.enabled) Log.d(TAG, "executeProcessChildPurchase: acknowledge purchase")
        val acknowledgePurchaseResult = dataSource.billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        )
        // Zero is BillingResponseCode.OK; on any other code the SKU states stay unchanged, but the
        // listener is still called below.
        if (acknowledgePurchaseResult.responseCode != 0) {
            if (BillingDebug.enabled) Log.e(
                TAG, "executeProcessChildPurchase() : Error acknowledging purchase: ${purchase.skus}")
        } else {
            // Purchase was acknowledged, change the state for these sku to
            // SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
            for (sku in purchase.skus) {
                dataSource.setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
            }
        }

        dataSource.processedPurchaseListener.onPurchaseProcessed(purchase.skus)
    }
}

/*
 * Emits the purchase's SKU list on the consumedPurchases flow.
 */
package app.billing

import com.android.billingclient.api.Purchase

internal suspend fun BillingDataSource.consumePurchaseAction(purchase: Purchase) {
    consumedPurchases.emit(purchase.skus)
}

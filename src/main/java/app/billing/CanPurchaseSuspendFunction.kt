/*
 * True only for an unpurchased SKU that has non-null details.
 */
package app.billing

import com.android.billingclient.api.SkuDetails

fun BillingDataSource.canPurchase(state: SkuState, skuDetails : SkuDetails?): Boolean {
     return state == SkuState.SKU_STATE_UN_PURCHASED && skuDetails!= null
}

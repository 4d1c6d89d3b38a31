// Stand-in for Google Play Billing (billing-ktx): the suspend extensions of BillingClient and their result
// classes. Kotlin, because callers import them as extension functions (com.android.billingclient.api.acknowledgePurchase).
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCancellableCoroutine { cont -> acknowledgePurchase(params) { cont.resume(it) } }

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCancellableCoroutine { cont -> querySkuDetailsAsync(params) { r, list -> cont.resume(SkuDetailsResult(r, list)) } }

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    suspendCancellableCoroutine { cont -> queryPurchasesAsync(skuType) { r, list -> cont.resume(PurchasesResult(r, list)) } }

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    suspendCancellableCoroutine { cont -> consumeAsync(params) { r, token -> cont.resume(ConsumeResult(r, token)) } }

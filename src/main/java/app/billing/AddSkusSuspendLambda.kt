/*
 * Asks the data source for SKU details, then refreshes its purchases.
 */
package app.billing

internal suspend fun BillingDataSource.addSkusSuspendLambda() {
    this.querySkuDetailsAsync()
    this.refreshPurchases()
}

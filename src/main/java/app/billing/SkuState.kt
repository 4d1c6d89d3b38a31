package app.billing

/**
 * Where a SKU stands for this user, from the purchases Play reports. A purchase is first
 * SKU_STATE_PURCHASED and becomes SKU_STATE_PURCHASED_AND_ACKNOWLEDGED once acknowledged.
 */
enum class SkuState {
    SKU_STATE_UN_PURCHASED,
    SKU_STATE_PENDING,
    SKU_STATE_PURCHASED,
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
}

package app.billing

/**
 * Steps of one buy: SKU_BUY_START when the flow is launched, then SKU_BUY_SUCCESS once the purchase
 * is processed, SKU_BUY_FAIL when it cannot start or the user cancels, SKU_BUY_ERROR when Play
 * answers with an error. SKU_BUY_INITIAL is the resting state.
 */
enum class SkuBuyProcessState {
    SKU_BUY_INITIAL,
    SKU_BUY_START,
    SKU_BUY_SUCCESS,
    SKU_BUY_FAIL,
    SKU_BUY_ERROR
}

package com.valvobex.wallpaper.data.model.puzzle

/**
 * The end of a store offer's rewarded ad: the store tab (1 hint, 2 life), whether the reward was
 * earned and how many items it gives.
 */
data class StoreRewardState(val storeType: Int, val reward: Boolean, val amount: Int)

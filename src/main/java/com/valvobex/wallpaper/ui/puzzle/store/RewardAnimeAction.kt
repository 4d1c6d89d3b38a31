/*
 * Callable that plays the store action animation for a granted reward, using its store type and
 * amount, item type 1 and price 0.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import com.valvobex.wallpaper.data.model.puzzle.StoreRewardState

class RewardAnimeAction(
    private val fragment: PuzzleStoreDialogFragment,
    private val rewardState: StoreRewardState,
) : () -> Unit {
    override fun invoke() {
        fragment.startActionLayoutAnime(
            rewardState.storeType,
            1,
            rewardState.amount,
            0,
        )
    }

}

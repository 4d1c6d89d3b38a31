/*
 * Callable that starts the fragment's store action animation for the chosen item, amount and
 * price, then asks the shared view model to deduct that price in coins.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import com.valvobex.wallpaper.data.model.puzzle.StoreItem

class BuyItemAction(
    private val fragment: PuzzleStoreDialogFragment,
    private val storeType: Int,
    private val item: StoreItem,
    private val amount: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.startActionLayoutAnime(
            storeType,
            item.type,
            amount,
            item.price
        )
        fragment.puzzleSharedViewModel.tryConsumeCoins(item.price)
    }

}

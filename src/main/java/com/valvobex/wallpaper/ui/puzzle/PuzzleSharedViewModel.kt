/*
 * Relays puzzle store and reward messages between observers through LiveData, with a private
 * mutable holder behind each public read-only stream. Each try method sets a value with setValue,
 * so it must be called on the main thread, and observers are notified on every call. The first
 * four streams wrap values in Event, while the two buy streams hold a plain StoreItem, which
 * LiveData hands again to any observer that starts observing later.
 */
package com.valvobex.wallpaper.ui.puzzle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.data.model.puzzle.StoreRewardState
import event.Event

class PuzzleSharedViewModel: ViewModel() {

    private val _storeRewardStateEvent: MutableLiveData<Event<StoreRewardState>> = MutableLiveData()
    val storeRewardStateEvent: LiveData<Event<StoreRewardState>> =
        _storeRewardStateEvent

    /**
     * First is the coins added, second the get type, matching tryGetMoreCompleteForCoin's
     * arguments.
     */
    private val _getMoreRewardEvent: MutableLiveData<Event<Pair<Int, Int>>> = MutableLiveData()
    val getMoreRewardEvent: LiveData<Event<Pair<Int, Int>>> = _getMoreRewardEvent

    private val _getMoreStateEvent: MutableLiveData<Event<Int>> = MutableLiveData()
    val getMoreStateEvent: LiveData<Event<Int>> = _getMoreStateEvent

    private val _consumeCoinsEvent = MutableLiveData<Event<Int>>()
    val consumeCoinsEvent: LiveData<Event<Int>> = _consumeCoinsEvent

    private val _buyStoreHintEvent = MutableLiveData<StoreItem>()
    val buyStoreHintEvent: LiveData<StoreItem> = _buyStoreHintEvent

    private val _buyStoreLiveEvent = MutableLiveData<StoreItem>()
    val buyStoreLiveEvent: LiveData<StoreItem> = _buyStoreLiveEvent

    fun tryStoreRewardStateEvent(state: StoreRewardState) {
        _storeRewardStateEvent.value = Event(state)
    }

    fun tryGetMoreCompleteForCoin(addCoins: Int, getType: Int) {
        _getMoreRewardEvent.value = Event(Pair(addCoins, getType))
    }

    fun tryGetMoreButtonStateEvent(status: Int) {
        _getMoreStateEvent.value = Event(status)
    }

    fun tryConsumeCoins(consume: Int) {
        _consumeCoinsEvent.value = Event(consume)
    }

    /**
     * Each call builds a new StoreItem with loading false.
     */
    private fun createStoreItem(type: Int, amount: Int, price:Int): StoreItem {
        return StoreItem().apply {
            this.type = type
            this.amount = amount
            this.price = price
            loading = false
        }
    }

    /**
     * A fresh StoreItem per call, so each purchase request is a separate object even with equal
     * values.
     */
    fun tryBuyStoreHint(type: Int, amount: Int, price:Int) {
        _buyStoreHintEvent.value = createStoreItem(type, amount, price)
    }

    fun tryBuyStoreLive(type: Int, amount: Int, price:Int) {
        _buyStoreLiveEvent.value = createStoreItem(type, amount, price)
    }
}

/*
 * Supplies the coin balance and performs the new-user reward claim for the dialog. claim() sets
 * hasBeingClaimEvent, saves the reward count through the repository, fires startAnimatorEvent for
 * the count-up, and records the claim in shared preferences. setRewardValue must be called first,
 * or the claim sets the flag and stops without saving anything.
 */
package com.valvobex.wallpaper.ui.coins

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvobex.wallpaper.data.source.WallpapersRepository
import event.Event
import kotlinx.coroutines.launch
import app.report.AnalyticsLogger
import app.util.SpUtils

class NewUserRewardViewModel(private val wallpapersRepository: WallpapersRepository) : ViewModel() {

    val coinBalance: LiveData<Int> = wallpapersRepository.observerCoinsBalance()

    private val _rewardCount = MutableLiveData<Int>()

    private val _startAnimatorEvent = MutableLiveData<Event<Unit>>()
    val startAnimatorEvent: LiveData<Event<Unit>>
        get() = _startAnimatorEvent

    /**
     * Mutable and public so the fragment can reset it for a fresh dialog; while it is true,
     * claim() does nothing.
     */
    val hasBeingClaimEvent: MutableLiveData<Boolean> = MutableLiveData()

    internal var source: String = "unknown"

    fun claim() {
        if (hasBeingClaimEvent.value == true)
            return
        viewModelScope.launch {
            hasBeingClaimEvent.value = true
            val rewardCountValue = _rewardCount.value ?: return@launch
            wallpapersRepository.saveCoins(rewardCountValue)
            startCheckedInAnimator()
            // Written after the animator event, and only when a reward count was present.
            SpUtils.putBoolean(COIN_NEW_USER_REWARD_CLAIMED, true)
        }
        // Logged on every call that gets past the guard, whether or not a reward count is set.
        AnalyticsLogger.logEvent("new_reward_dialog", "button_click",
            bundleOf("source" to source)
        )
    }

    private fun startCheckedInAnimator() {
        _startAnimatorEvent.value = Event(Unit)
    }

    fun setRewardValue(value: Int) {
        _rewardCount.value = value
    }

    companion object {
        const val COIN_NEW_USER_REWARD_CLAIMED = "coin_new_user_reward_claimed"
    }
}

/*
 * Activity-scoped bridge that lets any caller toggle a dialog's bottom ad area:
 * onRefreshBottomAdState wraps the flag in an Event and publishes it through a read-only LiveData.
 */
package com.valvobex.wallpaper.ui.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import event.Event

class DialogSharedViewModel : ViewModel() {

    companion object {
        private const val TAG = "DialogSharedViewModel"
    }

    private val _refreshBottomAdStateEvent = MutableLiveData<Event<Boolean>>()
    val refreshBottomAdStateEvent: LiveData<Event<Boolean>> = _refreshBottomAdStateEvent

    fun onRefreshBottomAdState(show: Boolean) {
        _refreshBottomAdStateEvent.value = Event(show)
    }

}

/*
 * Carries the instructions screen's accept-or-decline choice to observers: onResult wraps the flag
 * in an Event and sets it on the LiveData exposed as resultEvent.
 */
package com.valvobex.wallpaper.ui.instruction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import event.Event

class InstructionsViewModel : ViewModel() {

  private val _resultEvent = MutableLiveData<Event<Boolean>>()

  internal val resultEvent: LiveData<Event<Boolean>> = _resultEvent

  fun onResult(accepted: Boolean) {
    _resultEvent.value = Event(accepted)
  }
}

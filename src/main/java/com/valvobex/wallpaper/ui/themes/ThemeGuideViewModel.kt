/*
 * Holds the guide's navigation trigger, where each turnToTheme() call sets a new Event exposed
 * read-only as turnToTheme; assigning value must happen on the main thread.
 */
package com.valvobex.wallpaper.ui.themes

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import event.Event

class ThemeGuideViewModel(application: Application) :
    AndroidViewModel(application) {

    private val _turnToTheme = MutableLiveData<Event<Unit>>()
    val turnToTheme: LiveData<Event<Unit>> = _turnToTheme

    fun turnToTheme() {
        _turnToTheme.value = Event(Unit)
    }
}

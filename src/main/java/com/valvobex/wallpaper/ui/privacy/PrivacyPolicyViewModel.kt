/*
 * Publishes the user's privacy choice as an Event on resultEvent and logs a privacy_pop analytics
 * event for it: button_click for accept and no_button_click for decline, both with the same eu
 * parameter.
 */
package com.valvobex.wallpaper.ui.privacy

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.wallpaper.model.AppHelper
import com.valvobex.wallpaper.WallpaperApplication
import app.report.AnalyticsLogger
import event.Event

class PrivacyPolicyViewModel : ViewModel() {

    companion object

    private val _resultEvent = MutableLiveData<Event<Boolean>>()
    internal val resultEvent: LiveData<Event<Boolean>> = _resultEvent

    fun onResult(accepted: Boolean) {
        // setValue reaches active observers right away, so the fragment's handler, which may
        // finish the activity, runs before the analytics call below.
        _resultEvent.value = Event(accepted)
        if (accepted) {
            val bundle = Bundle()
            bundle.putString("eu", if (AppHelper.isInEu(WallpaperApplication.getContext())) "0" else "1")
            AnalyticsLogger.logEvent(
                "privacy_pop",
                "button_click",
                bundle
            )
        } else {
            val bundle = Bundle()
            bundle.putString("eu", if (AppHelper.isInEu(WallpaperApplication.getContext())) "0" else "1")
            AnalyticsLogger.logEvent(
                "privacy_pop",
                "no_button_click",
                bundle
            )
        }
    }
}

/*
 * Drives a rating dialog: the view sets a star score through rateScore(index), and rate() chooses
 * between the feedback path and opening Google Play, posting each outcome as an Event in LiveData
 * for the UI to observe. The choice depends on two stored preferences, read through the companion
 * getters, that record a five-star rating and the version code last rated at. rate() also writes
 * those preferences and logs an analytics event with the score and source.
 */
package com.valvobex.wallpaper.ui.rateus

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import event.Event
import app.report.AnalyticsLogger
import app.util.BooleanPrefGetter
import app.util.IntPrefGetter
import app.util.SpUtils

class RateUsViewModel : ViewModel() {
    private val _rateScore = MutableLiveData(0)
    val rateScore: LiveData<Int> = _rateScore
    /**
     * Starts false because the score starts at 0 and turns true once any positive score is set.
     */
    val rated = rateScore.map {
        it > 0
    }
    /**
     * Sent as the "source" value of the analytics bundle in rate().
     */
    internal var source = "navi"
    private val _showFeedbackEvent = MutableLiveData<Event<Unit>>()
    val showFeedbackEvent: LiveData<Event<Unit>> = _showFeedbackEvent
    private val _closeEvent = MutableLiveData<Event<Unit>>()
    val closeEvent: LiveData<Event<Unit>> = _closeEvent
    private val _openGooglePlayEvent = MutableLiveData<Event<Unit>>()
    val openGooglePlayEvent: LiveData<Event<Unit>> = _openGooglePlayEvent
    private val _openFeedBackEvent = MutableLiveData<Event<Unit>>()
    val openFeedBackEvent: LiveData<Event<Unit>> = _openFeedBackEvent

    fun feedback() {
        _openFeedBackEvent.value = Event(Unit)
        _closeEvent.value = Event(Unit)
    }

    fun rateScore(index: Int) {
        _rateScore.value = index
    }

    fun rate() {
        // The Play branch is taken only for a score of 5 with no stored five-star flag and a
        // stored version code below 107. For example, score 5 with stored 0 and flag false gives
        // auto false, but score 4 always gives auto true.
        val auto = ((rateScore.value ?: return) != 5) || hasRatedFiveStar || !hasNotRatedFromCurrentVersion
        if (auto) { //pass feedback
            _showFeedbackEvent.value = Event(Unit)
        } else {
            // Stored so that any later five-star rating goes to the feedback path instead.
            SpUtils.putBoolean(KEY_RATED_FIVE_STAR, true)
            _openGooglePlayEvent.value = Event(Unit)
            _closeEvent.value = Event(Unit)
        }
        // Written on both branches, so afterwards hasNotRatedFromCurrentVersion reads false.
        SpUtils.putInt(KEY_RATED_VERSION_CODE, 107)
        with(rateScore.value) {
            val bundle = Bundle().apply {
                putString("source", source)
                // This is the score, sent as a string.
                putString("cnt", this@with.toString())
            }
            AnalyticsLogger.logEvent("rate", "button_click", bundle)
        }
    }

    private val hasNotRatedFromCurrentVersion
        get() = Companion.hasNotRatedFromCurrentVersion

    private val hasRatedFiveStar
        get() = Companion.hasRatedFiveStar

    private val isGpRatingAvailable
        get() = !Companion.hasRatedFiveStar && Companion.hasNotRatedFromCurrentVersion

    fun close() {
        _closeEvent.value = Event(Unit)
    }

    companion object {
        private const val RATE_DIALOG_SHOWN = "rate_dialog_shown"
        private const val KEY_RATED_FIVE_STAR = "rated_five_star"
        private const val KEY_RATED_VERSION_CODE = "rated_version_code"

        /**
         * Stays true while the stored code is below 107, including when preferences are missing
         * and 0 is used.
         */
        val hasNotRatedFromCurrentVersion: Boolean
            get() {
                // Falls back to 0 when the preferences are not initialised yet
                var ratedVersionCode = 0
                val getter = IntPrefGetter(KEY_RATED_VERSION_CODE)
                if (SpUtils.sharedPreferences == null) {
                    Log.e("SPUtils", "init SHOULD called before any other functions!")
                } else {
                    ratedVersionCode = getter.invoke()
                }
                return 107 > ratedVersionCode
            }

        val hasRatedFiveStar: Boolean
            get() {
                // Falls back to false when the preferences are not initialised yet
                var ratedFiveStar = false
                val getter = BooleanPrefGetter(KEY_RATED_FIVE_STAR, false)
                if (SpUtils.sharedPreferences == null) {
                    Log.e("SPUtils", "init SHOULD called before any other functions!")
                } else {
                    ratedFiveStar = getter.invoke()
                }
                return ratedFiveStar
            }
    }

}

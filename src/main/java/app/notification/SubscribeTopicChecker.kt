/*
 * Subscribes to a topic through ViewVisibilityUtils whenever the stored has_subscribe_topic flag
 * is not true. Nothing here writes the flag, so every call repeats the check.
 */
package app.notification

import android.util.Log
import app.ads.ViewVisibilityUtils
import app.util.BooleanPrefGetter
import app.util.SpUtils

object SubscribeTopicChecker: () -> Unit {
    override fun invoke() {
        var hasSubscribeTopic = false
        val hasSubscribeTopicGetter = BooleanPrefGetter("has_subscribe_topic", false)
        // The stored value is only read once SpUtils has been initialised
        if (SpUtils.sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
        } else {
            hasSubscribeTopic = hasSubscribeTopicGetter.invoke() as Boolean
        }
        // Uninitialised preferences leave the flag false, which also leads to subscribing.
        val shouldSubscribe = !hasSubscribeTopic
        if (shouldSubscribe) {
            ViewVisibilityUtils.subscribeTopic()
        }
    }
}

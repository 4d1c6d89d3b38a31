package app.report

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets the Crashlytics custom key user_type to false on the IO dispatcher.
 */
suspend fun initCrashCustomKey() {
    withContext(Dispatchers.IO) {
        FirebaseCrashlytics.getInstance().setCustomKey("user_type", false)
    }
}

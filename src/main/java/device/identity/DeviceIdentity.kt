/*
 * Holds process-wide state for app activation and an anonymous identifier. Both public functions
 * send any thrown error to CrashGuard instead of the caller, and both do nothing while CrashGuard
 * reports them disabled.
 */
package device.identity

import android.hardware.SensorManager
import androidx.annotation.RestrictTo
import safety.CrashGuard
import sdk.SdkConfig
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeviceIdentity {
    private var anonymousId: String? = null

    private val taskHandler = TaskHandler()
    private var sensorManager: SensorManager? = null
    private var sensorListener: SensorListener? = null
    private val isFirstSession = AtomicBoolean(true)

    @Volatile
    private var isActivated = false

    private val isSensorListening = AtomicBoolean(false)

    /**
     * Runs the activation task once on the SDK executor.
     */
    fun activateApp(applicationId: String?) {
        if (CrashGuard.isDisabled(this@DeviceIdentity)) return
        try {
            // The check and the set happen under one lock, so concurrent callers submit the
            // activation task only once.
            synchronized(this) {
                if (isActivated) {
                    return
                }
                isActivated = true
            }
            SdkConfig.getExecutor().execute(
                ActivateAppRunnable(applicationId, 3))
        } catch (t: Throwable) {
            CrashGuard.handle(t, this@DeviceIdentity)
        }
    }

    /**
     * Returns the random identifier, creating it on first use.
     */
    @JvmStatic
    fun getAnonymousId(): String? {
        if (CrashGuard.isDisabled(DeviceIdentity::class.java)) return null
        try {
            synchronized(this) {
                // The identifier is created lazily under the lock, so racing first callers get the
                // same value, which then stays fixed for the rest of the process.
                if (anonymousId == null) {
                    anonymousId = UUID.randomUUID().toString()
                }
            }
            return anonymousId
        } catch (t: Throwable) {
            CrashGuard.handle(t, DeviceIdentity::class.java)
            return null
        }
    }
}

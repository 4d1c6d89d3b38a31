package app.safety

import android.util.Log
import java.util.Collections

/**
 * Remembers the classes whose guarded work failed once; their helpers then stop trying.
 */
object CrashGuard {
    private val disabled: MutableSet<Class<*>> = Collections.synchronizedSet(HashSet())

    fun isDisabled(owner: Class<*>): Boolean = owner in disabled

    fun report(throwable: Throwable, owner: Class<*>) {
        disabled.add(owner)
        Log.e("CrashGuard", "${owner.simpleName} disabled after a failure", throwable)
    }
}

package extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value that lives as long as the fragment's view: it is cleared when the view is destroyed,
 * and reading it then throws.
 */
class AutoClearedValue<T : Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} read outside the view's lifetime")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)

@JvmName("autoClearedOf")
fun <T : Any> autoCleared(fragment: Fragment) = AutoClearedValue<T>(fragment)

/** Shows the dialog unless the manager has already saved its state. */
fun DialogFragment.showSafely(manager: FragmentManager, tag: String?) {
    if (!manager.isStateSaved && !manager.isDestroyed) {
        show(manager, tag)
    }
}

fun DialogFragment.showDialog(manager: FragmentManager, tag: String?) = showSafely(manager, tag)

@JvmName("showDialogOf")
fun showDialog(dialog: DialogFragment, manager: FragmentManager, tag: String?) = dialog.showSafely(manager, tag)

/** Shows the dialog even after the state was saved; it may then be lost on a restore. */
fun DialogFragment.showAllowingLoss(manager: FragmentManager, tag: String?) {
    manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
}

/** Dismisses the dialog if it is shown; allows state loss. */
fun DialogFragment.dismissSafely() {
    if (isAdded && !parentFragmentManager.isDestroyed) {
        dismissAllowingStateLoss()
    }
}

fun DialogFragment.dismissDialog() = dismissSafely()

fun DialogFragment.dismissFragment() = dismissSafely()

fun DialogFragment.closeFragment() = dismissSafely()

fun closeDialog(dialog: DialogFragment?) = dialog?.dismissSafely()

fun dismissDialog(dialog: DialogFragment?) = dialog?.dismissSafely()

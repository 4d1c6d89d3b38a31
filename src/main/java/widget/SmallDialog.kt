package widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

/**
 * A small dialog window without a title or frame: the content view draws its own card. The dialog
 * fragment that shows it is held weakly.
 */
class SmallDialog(activity: Activity) : Dialog(activity) {

    var fragmentRef: WeakReference<DialogFragment>? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/*
 * Function object returning the given activity's ViewModelStore, read afresh each time it is
 * invoked.
 */
package com.valvobex.wallpaper.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(activity: ComponentActivity) :
    () -> ViewModelStore by { activity.viewModelStore }

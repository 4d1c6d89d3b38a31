/*
 * Lets fragments and activities get their ViewModelFactory from AppHelper, passing themselves in.
 */
package com.valvobex.wallpaper

import android.app.Activity
import androidx.fragment.app.Fragment
import app.wallpaper.model.AppHelper

fun Fragment.getViewModelFactory(): ViewModelFactory = AppHelper.getViewModelFactory(this)

fun Activity.getViewModelFactory(): ViewModelFactory = AppHelper.getViewModelFactory(this)

package com.valvobex.wallpaper.ui.coins

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

// Supplies the fragment's arguments, failing when the fragment has none.
class ArgumentsBundleProvider(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val args = fragment.arguments
        // A fragment with no arguments throws IllegalStateException naming that fragment.
        checkNotNull(args) { "Fragment $fragment has null arguments" }
        return args
    }
}

/*
 * Runtime permission checks; each form ends in hasPermissions, which needs every permission
 * granted, so an empty array passes.
 */
package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * True when every one of [permissions] is granted.
 */
fun Context.hasPermissions(permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

fun Context.hasPermission(permissions: Array<String>): Boolean = hasPermissions(permissions)

/**
 * Same check for callers holding a Context rather than extending it.
 */
fun checkPermission(context: Context, permissions: Array<String>): Boolean = context.hasPermissions(permissions)

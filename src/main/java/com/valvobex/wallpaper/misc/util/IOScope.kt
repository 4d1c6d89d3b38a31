package com.valvobex.wallpaper.misc.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Scope for background work that belongs to no screen; a failed child does not cancel the others.
 */
object IOScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO)

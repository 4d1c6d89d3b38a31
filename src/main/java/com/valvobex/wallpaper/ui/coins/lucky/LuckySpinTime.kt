package com.valvobex.wallpaper.ui.coins.lucky

import app.util.SpUtils

/**
 * When the lucky spin was last used (ms, server time), as LuckyViewModel saves it under
 * "last_lucky_time"; 0 before the first spin.
 */
val lastLuckySpinTime: Long
    get() = SpUtils.getLong("last_lucky_time")

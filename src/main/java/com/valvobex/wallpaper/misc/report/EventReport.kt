package com.valvobex.wallpaper.misc.report

import analytics.ReportParams
import android.os.Bundle
import app.ads.ViewVisibilityUtils
import app.report.AnalyticsLogger
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * Logs the event layout_item with [extra] through the app's analytics logger.
 */
fun report(layout: String, item: String, extra: Bundle? = null) = AnalyticsLogger.logEvent(layout, item, extra)

/**
 * Adds the wallpaper's fields and [source] to [extra] (a new bundle when null) and returns it.
 */
fun extra(wallpaper: Wallpaper, source: String, extra: Bundle? = null): Bundle =
    (extra ?: Bundle()).also { ViewVisibilityUtils.putWallpaperInfo(wallpaper, source, it) }

/**
 * Adds the coin balance [total] to [extra] (a new bundle when null) and returns it.
 */
fun coinExtra(total: Int, extra: Bundle? = null): Bundle = ReportParams.putCoinParams(total, extra ?: Bundle())

/*
 * Builds analytics bundles for wallpaper, unlock, coin-center, puzzle and subscription events and
 * sends them to AnalyticsLogger, and for some events also to AppContainer.reportEvent. It also
 * lazily caches badge drawables and shares one wallpapers repository through AppContainer across
 * every ViewModelFactory it builds. The remaining members are standalone helpers: an EU country
 * check, primitive-to-wrapper mapping, stream copying, null-safe comparison and trimming of
 * repeated stack frames. None of these members depend on one another, except that isInEu reads
 * EU_COUNTRY_CODES and the badge getters fill the drawable fields.
 */
package app.wallpaper.model

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ads.ViewVisibilityUtils
import di.AppContainer
import app.report.AnalyticsLogger
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.ViewModelFactory
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.source.DefaultWallpapersRepository
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

object AppHelper {

    @JvmField
    var loggingEnabled = false

    @JvmField
    var coinIcon: Drawable? = null
    @JvmField
    var proBadge: Drawable? = null
    @JvmField
    var premiumBadge: Drawable? = null
    /**
     * Uppercase two-letter codes; isInEu compares them ignoring case, so lowercase input still
     * matches.
     */
    @JvmField
    val EU_COUNTRY_CODES = arrayOf<String>(
        "AT",
        "BE",
        "BG",
        "HR",
        "CY",
        "CZ",
        "DK",
        "EE",
        "FI",
        "FR",
        "DE",
        "GR",
        "HU",
        "IE",
        "IT",
        "LV",
        "LT",
        "LU",
        "MT",
        "NL",
        "PL",
        "PT",
        "RO",
        "SK",
        "SI",
        "ES",
        "SE",
        "GB"
    )
    @JvmField
    var blockAction: ((Any?) -> Unit)? = null
    /**
     * With a null wallpaper, Bundle.EMPTY is sent, so the action and reason are not recorded; the
     * bundle goes to both sinks.
     */
    fun logSetAs(wallpaper: Wallpaper?, source: String, action: String?, result: String?) {
        val bundle: Bundle = if (wallpaper != null) {
            ViewVisibilityUtils.wallpaperBundle(
                wallpaper, source, null
            ).apply {
                putString("as", action)
                putString("reason", result)
            }
        } else {
            Bundle.EMPTY
        }
        AnalyticsLogger.logEvent("w_detail", "set_as", bundle)
        AppContainer.reportEvent("w_detail", "set_as", bundle)
    }

    fun logSetAsClick(wallpaper: Wallpaper?, source: String, id: String?) {
        val bundleWallpaper = ViewVisibilityUtils.wallpaperBundle(
            wallpaper, source, null
        ).apply {
            putString("reason", id)
        }
        AnalyticsLogger.logEvent("w_detail", "set_as_click", bundleWallpaper)
    }

    fun logDetailShow(wallpaper: Wallpaper?, source: String) {
        AnalyticsLogger.logEvent(
            "w_detail",
            "show",
            if (wallpaper != null) ViewVisibilityUtils.wallpaperBundle(wallpaper, source, null)
            else Bundle.EMPTY
        )
    }

    /**
     * "cnt" is added only when total is non-null, stored as a string, for example 3 becomes "3";
     * extra is handed to wallpaperBundle to be merged in.
     */
    fun logUnlock(
        wallpaper: Wallpaper?,
        source: String,
        reason: String?,
        total: Int?,
        extra: Bundle?
    ) {
        val bundleWallpaper = ViewVisibilityUtils.wallpaperBundle(
            wallpaper, source, extra
        ).apply {
            putString("reason", reason)
            if (total != null) {
                putString("cnt", total.toString())
            }
        }
        AnalyticsLogger.logEvent("wallpaper", "unlock", bundleWallpaper)
        AppContainer.reportEvent("wallpaper", "unlock", bundleWallpaper)
    }


    /**
     * Returns the boxed class for a primitive class, for example int becomes Integer and void
     * becomes Void; any other class, including null, is returned unchanged.
     */
    fun getPrimitiveWrapper(type: Class<*>?): Class<*>? {
        return when (type) {
            Int::class.javaPrimitiveType -> Int::class.javaObjectType
            Float::class.javaPrimitiveType -> Float::class.javaObjectType
            Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
            Double::class.javaPrimitiveType -> Double::class.javaObjectType
            Long::class.javaPrimitiveType -> Long::class.javaObjectType
            Char::class.javaPrimitiveType -> Char::class.javaObjectType
            Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
            Short::class.javaPrimitiveType -> Short::class.javaObjectType
            Void.TYPE -> Void::class.java
            else -> type
        }
    }

    /**
     * Returns value unchanged when it is non-null, otherwise throws NullPointerException whose
     * message names the index.
     */
    fun requireNotNullAt(value: Any?, index: Int): Any = value ?: throw NullPointerException(
        "at index $index"
    )

    /**
     * Reads until read returns -1, writes each chunk and returns the total bytes copied; neither
     * stream is closed here.
     */
    fun InputStream.copyWithoutAutoCloseInput(to: OutputStream, bufferSize: Int): Long {
        val buffer = ByteArray(bufferSize)
        var bytesCopied: Long = 0
        var bytes = read(buffer)
        while (bytes >= 0) {
            to.write(buffer, 0, bytes)
            bytesCopied += bytes.toLong()
            bytes = read(buffer)
        }
        return bytesCopied
    }

    /**
     * Each badge getter loads through the application context and stores the result in its field,
     * so later calls reuse it; a null load is stored as null and retried on the next call.
     */
    fun getPremiumBadge(context: Context): Drawable? =
        premiumBadge ?: ContextCompat.getDrawable(context.applicationContext, R.drawable.ic_premium_badge).also { AppHelper.premiumBadge = it }
    fun getProBadge(context: Context): Drawable? =
        proBadge ?: ContextCompat.getDrawable(context.applicationContext, R.drawable.ic_pro_badge).also { AppHelper.proBadge = it }
    fun getCoinIcon(context: Context): Drawable? =
        coinIcon ?: ContextCompat.getDrawable(context.applicationContext, R.drawable.ic_coins).also { AppHelper.coinIcon = it }


    /**
     * The first call creates the repository and stores it in AppContainer, and every later factory
     * reuses it; the cast throws if the application is not a WallpaperApplication.
     */
    fun getViewModelFactory(activity: Activity): ViewModelFactory =
        activity.run {
            val application = this.applicationContext as WallpaperApplication
            ViewModelFactory((AppContainer.wallpapersRepository ?: DefaultWallpapersRepository(
                WallpapersLocalDataSource(application.applicationContext),
                WallpapersRemoteDataSource(application.applicationContext)
            ).also {
                AppContainer.wallpapersRepository = it
            }), application)
        }

    fun getViewModelFactory(fragment: Fragment): ViewModelFactory =
        fragment.run {
            // requireContext throws IllegalStateException when the fragment is not attached.
            val application = requireContext().applicationContext as WallpaperApplication
            ViewModelFactory((AppContainer.wallpapersRepository ?: DefaultWallpapersRepository(
                WallpapersLocalDataSource(application.applicationContext),
                WallpapersRemoteDataSource(application.applicationContext)
            ).also {
                AppContainer.wallpapersRepository = it
            }), application)
        }
    /**
     * The SIM country is tried first, and the default locale's country is used if the telephony
     * lookup throws; an empty SIM country matches no entry, so the result is false.
     */
    fun isInEu(context: Context): Boolean {
        var countryCode: String
        try {
            countryCode =
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
                    ?: ""
            countryCode = countryCode.lowercase(Locale.ENGLISH)
        } catch (e: Exception) {
            countryCode = Locale.getDefault().country
        }
        for (country in EU_COUNTRY_CODES) {
            if (country.equals(countryCode, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * The comparison is case-sensitive, so only the exact strings "GET" and "HEAD" report no body.
     */
    fun hasRequestBody(method: String): Boolean {
        return method != "GET" && method != "HEAD"
    }

    fun logCoinTaskClick(source: String, type: Int, id: Int, extra: Bundle?) {
        val arguments = ViewVisibilityUtils.withPosition(id, extra, 2).apply {
            putString("source", source)
            putString("type", type.toString())
        }
        AnalyticsLogger.logEvent("coin_center", "task_click", arguments)
        AppContainer.reportEvent("coin_center", "task_click", arguments)
    }

    /**
     * The count is sent as a string, for example 5 becomes "5".
     */
    fun logDiyShow(cnt: Int, source: String) {
        AnalyticsLogger.logEvent("diy", "show", Bundle().apply {
            putString("cnt", cnt.toString())
            putString("source", source)
        })
    }

    fun logLayoutEvent(layout: String, event: String?) {
        AnalyticsLogger.logEvent(layout, event, null)
    }

    fun logLayoutEventWithExtra(layout: String, event: String?, extra: Bundle) {
        AnalyticsLogger.logEvent(layout, event, extra)
    }

    /**
     * A null source is put into the bundle as null.
     */
    fun logDiyType(event: String?, source: String?) {
        logLayoutEventWithExtra("diy_type", event, Bundle().apply {
            putString("source", source)
        })
    }

    fun logLikedClick(event: String?, source: String, id: Int, wallpaper: Wallpaper?) {
        val bundle = ViewVisibilityUtils.wallpaperBundle(
            wallpaper, source, null
        )
        ViewVisibilityUtils.withPosition(id, bundle, 2)
        // A null event becomes an empty category string.
        AnalyticsLogger.logEvent(
            event.orEmpty(),
            "liked_click",
            bundle
        )
    }

    fun logNaviClick(isOpen: String?) {
        AnalyticsLogger.logEvent("navi", isOpen, null)
    }

    /**
     * extra is modified in place with the wallpaper info when a wallpaper is given, and that same
     * bundle is logged.
     */
    fun logPuzzlePause(source: String, wallpaper: Wallpaper?, extra: Bundle) {
        if (wallpaper != null) {
            ViewVisibilityUtils.putWallpaperInfo(wallpaper, source, extra)
        }
        AnalyticsLogger.logEvent("puzzle", "pause_click", extra)
    }

    /**
     * reason is "finish" when enterMode is true and "fail" otherwise.
     */
    fun logSubsRequest(enterMode: Boolean, sku: String) {
        AnalyticsLogger.logEvent(
            "subs_page", "sku_request", bundleOf(
                Pair(
                    "reason",
                    if (enterMode) "finish" else "fail"
                ), Pair("sku", sku)
            )
        )
    }


    /**
     * Collapses runs of a repeated block of frames, keeping at most nine copies after its first
     * occurrence, and returns the original array if nothing was removed. Trace for A B A B A B C:
     * A and B are copied, then A at 2 matches the block at 0..1 with period 2, so 2..3 are copied;
     * the block at 4..5 is copied the same way; C is new, so all 7 frames are kept and the input
     * is returned.
     */
    fun trimRepetition(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        val n = stackTrace.size
        val lastSeen = HashMap<StackTraceElement, Int>()
        val trimmed = stackTrace.copyOf()

        var count = 0
        var repeatedFactor = 1

        var i = 0
        while (i < n) {
            val currentFrame = stackTrace[i]
            val lastOccurrenceIndex = lastSeen[currentFrame]

            val currentPeriod = if (lastOccurrenceIndex == null) {
                0
            } else {

                val period = i - lastOccurrenceIndex

                // A repeat counts only if the whole block of length period fits before n and
                // matches frame by frame.
                val sequenceRepeated = (i + period <= n &&
                        (0 until period).all { stackTrace[lastOccurrenceIndex + it] == stackTrace[i + it] })
                if (sequenceRepeated) {
                    period
                } else 0
            }

            // Update the last seen index to the current frame
            lastSeen[currentFrame] = i

            // repeatedFactor counts consecutive copied repeats; the block is skipped without
            // copying once it reaches 10, and any non-repeating frame resets it to 1.
            if (currentPeriod != 0) {
                // Found repetition
                if (repeatedFactor < 10) {
                    System.arraycopy(stackTrace, i, trimmed, count, currentPeriod)
                    count += currentPeriod
                    repeatedFactor++
                }
                i += currentPeriod - 1 // -1, because loop does plus one
            } else {
                trimmed[count++] = stackTrace[i]
                repeatedFactor = 1
            }

            i++
        }

        val result = trimmed.copyOfRange(0, count)
        // count never exceeds n, because each step copies at most the frames it consumes.
        if (count < n) {
            return result
        }

        return stackTrace
    }

    fun newLinkedSet(): Any {
        return LinkedHashSet<Any>()
    }

    fun logUnlockSuccessClose(wallpaper: Wallpaper?) {
        AnalyticsLogger.logEvent(
            "unlock_success",
            "close",
            if (wallpaper != null) ViewVisibilityUtils.wallpaperBundle(
                wallpaper, "icon", null
            ) else Bundle.EMPTY
        )
    }

    /**
     * Throws for NaN; otherwise Math.round rounds halves upward, so 2.5f gives 3 and -2.5f gives
     * -2.
     */
    fun Float.roundToInt(): Int {
        if (this.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
        return Math.round(this)
    }

    /**
     * Identical references, including two nulls, give 0, and null sorts before any non-null value.
     */
    fun <T : Comparable<T?>?> compareNullable(a: T?, b: T?): Int {
        if (a === b) return 0
        if (a == null) return -1
        if (b == null) return 1
        return a.compareTo(b)
    }
}

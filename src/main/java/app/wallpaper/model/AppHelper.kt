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
import app.core.AppContainer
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

object AppHelper : j6.b_2, u7.i_2<Any> {

    @JvmField
    var loggingEnabled = false

    @JvmField
    var coinIcon: Drawable? = null
    @JvmField
    var proBadge: Drawable? = null
    @JvmField
    var premiumBadge: Drawable? = null
    @JvmField
    val EU_COUNTRY_CODES = arrayOf<String>(
        "AT",
        "BE",
        "BG",
        "CI",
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
    fun logSetAs(wallpaper: Wallpaper?, source: String, action: String?, result: String?) {
        // Bundle.EMPTY cannot take entries, so action and result are only logged when a wallpaper
        // is present.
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
        // The same bundle goes to both sinks.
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
                // cnt is stored as a string and omitted when total is null.
                putString("cnt", total.toString())
            }
        }
        AnalyticsLogger.logEvent("wallpaper", "unlock", bundleWallpaper)
        AppContainer.reportEvent("wallpaper", "unlock", bundleWallpaper)
    }


    /**
     * All three keys are required; if any is missing nothing is written. Values are stored as
     * their toString form. apply writes asynchronously, and z0.p_2.i runs only after a save.
     */
    fun saveCloudBridgeCredentials(credentials: Map<String, Any>) {
        val context = z0.p_2.a()
        val pms =
            context.getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE)
                ?: return
        val datasetID = credentials.get("dataset_id")
        val endpoint = credentials.get("endpoint")
        val accessKey = credentials.get("access_key")
        if (datasetID == null || endpoint == null || accessKey == null) {
            return
        }
        val editor = pms.edit()
        editor.putString("dataset_id", datasetID.toString())
        editor.putString("endpoint", endpoint.toString())
        editor.putString("access_key", accessKey.toString())
        editor.apply()
        z0.p_2.i(z0.y_2.APP_EVENTS)
    }


    /**
     * Maps a primitive class to its boxed class, and void to Void. Null and non-primitive classes
     * come back unchanged.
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

    fun Json(
        builderAction: qe.d_2.() -> Unit
    ): qe.a_2 {
        // Checks run on the finished options, so builderAction may set fields in any order.
        val configOptions: qe.d_2 = qe.d_2(qe.a_2.d).apply(builderAction)
        if (configOptions.i && configOptions.j != "type") {
            throw IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified")
        }
        if (!configOptions.f) {
            require(configOptions.g == "    ") {
                "Indent should not be specified when default printing mode is used"
            }
        } else require(configOptions.g.all { it in " \t\r\n" }) {
            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ${configOptions.g}"
        }
        // Arguments are positional: b goes after f, not in field order.
        return qe.q_2(
            qe.f_2(
                configOptions.a,
                configOptions.c,
                configOptions.d,
                configOptions.e,
                configOptions.f,
                configOptions.b,
                configOptions.g,
                configOptions.h,
                configOptions.i,
                configOptions.j,
                configOptions.k,
                configOptions.l,
            ), configOptions.m
        )
    }

    /**
     * A failing handler is passed to ce.d0_2.a with the context instead of being thrown to the
     * caller.
     */
    fun invokeOnCancellation(block: ((Any?) -> Unit), value: Any?, context: jd.f_2) {
        callUndeliveredElementSafely(block, value, null)?.let { ex ->
            ce.d0_2.a(context, ex)
        }
    }

    /**
     * The first failure is wrapped in a new w5.m_2. Later failures are added as suppressed to that
     * wrapper, unless the throwable is the wrapper's own cause; then a fresh wrapper replaces it.
     * Returns previous unchanged, possibly null, when block succeeds.
     */
    fun callUndeliveredElementSafely(
        block: ((Any?) -> Unit), value: Any?, previous: w5.m_2?
    ): w5.m_2? {
        try {
            block.invoke(value)
        } catch (ex: Throwable) {
            when {
                previous == null || previous.cause === ex -> return w5.m_2(
                    "Exception in undelivered element handler for $value", ex
                )

                else -> AppContainer.addSuppressed(previous, ex)
            }
        }
        return previous
    }

    fun requireNotNullAt(value: Any?, index: Int): Any = value ?: throw NullPointerException(
        "at index $index"
    )

    /**
     * Neither stream is closed. Reading stops only at -1, so zero-length reads keep looping.
     * Returns the total byte count.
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

    // A compiled coroutine creates its own continuation; any other block is wrapped
    fun ((Any?, jd.d_2<Any?>) -> Any?).createCoroutine(
        receiver: Any?, completion: jd.d_2<Any?>
    ): jd.d_2<*> =
        if (this is ld.a_2)
            create(receiver, completion)
        else {
            val context = completion.context
            // The continuation wrapper depends on whether the context is the same instance as
            // jd.h.n.
            if (context === jd.h.n) kd.b_2(completion, this, receiver)
            else kd.c_2(completion, context, this, receiver)
        }

    /**
     * Loaded through applicationContext so the cached drawable holds no Activity. A null result is
     * not cached and is looked up again on the next access.
     */
    val Context.premiumBadge: Drawable?
        get() = AppHelper.premiumBadge ?: ContextCompat.getDrawable(applicationContext, R.drawable.ic_premium_badge).also { AppHelper.premiumBadge = it }
    val Context.proBadge: Drawable?
        get() = AppHelper.proBadge ?: ContextCompat.getDrawable(applicationContext, R.drawable.ic_pro_badge).also { AppHelper.proBadge = it }
    val Context.coinIcon: Drawable?
        get() = AppHelper.coinIcon ?: ContextCompat.getDrawable(applicationContext, R.drawable.ic_coins).also { AppHelper.coinIcon = it }


    /**
     * The repository is created once and shared through AppContainer. The cast throws if the
     * application is not a WallpaperApplication.
     */
    val Activity.viewModelFactory: ViewModelFactory
        get() {
            val application = this.applicationContext as WallpaperApplication
            return ViewModelFactory((AppContainer.wallpapersRepository ?: DefaultWallpapersRepository(
                WallpapersLocalDataSource(application.applicationContext),
                WallpapersRemoteDataSource(application.applicationContext)
            ).also {
                AppContainer.wallpapersRepository = it
            }), application)
        }

    val Fragment.viewModelFactory: ViewModelFactory
        get() {
            // requireContext throws when the fragment is not attached.
            val application = requireContext().applicationContext as WallpaperApplication
            return ViewModelFactory((AppContainer.wallpapersRepository ?: DefaultWallpapersRepository(
                WallpapersLocalDataSource(application.applicationContext),
                WallpapersRemoteDataSource(application.applicationContext)
            ).also {
                AppContainer.wallpapersRepository = it
            }), application)
        }
    /**
     * Uses the SIM country, falling back to the default locale's country if the telephony lookup
     * throws.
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
            if (ae.k_2.x0(country, countryCode)) {
                return true
            }
        }
        return false
    }

    /**
     * Case-sensitive, so only the exact strings GET and HEAD report no body.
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
        // The event argument is the category here, with liked_click as the fixed name.
        AnalyticsLogger.logEvent(
            event,
            "liked_click",
            bundle
        )
    }

    fun logNaviClick(isOpen: String?) {
        AnalyticsLogger.logEvent("navi", isOpen, null)
    }

    fun logPuzzlePause(source: String, wallpaper: Wallpaper?, extra: Bundle) {
        if (wallpaper != null) {
            // Wallpaper info is only added to extra when a wallpaper is given.
            ViewVisibilityUtils.putWallpaperInfo(wallpaper, source, extra)
        }
        AnalyticsLogger.logEvent("puzzle", "pause_click", extra)
    }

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
     * Collapses repeated runs of frames. A frame seen before at index j gives a period i - j,
     * which counts as a repeat only when the next period frames equal the block starting at j.
     * Each repeat is kept until ten copies of the block exist in a row; later copies are dropped.
     * A non-repeating frame resets the count. Example: 30 frames of A,B repeated 15 times keep 20
     * frames.
     */
    override fun b(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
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

                // The bound check keeps i + it inside the array; j + period equals i, so the
                // earlier block is always in range.
                val sequenceRepeated = (i + period <= n &&
                        (0 until period).all { stackTrace[lastOccurrenceIndex + it] == stackTrace[i + it] })
                if (sequenceRepeated) {
                    period
                } else 0
            }

            // Update the last seen index to the current frame
            lastSeen[currentFrame] = i

            if (currentPeriod != 0) {
                // Found repetition
                if (repeatedFactor < 10) {
                    System.arraycopy(stackTrace, i, trimmed, count, currentPeriod)
                    count += currentPeriod
                    repeatedFactor++
                }
                // Jumps past the whole block whether it was copied or dropped.
                i += currentPeriod - 1 // -1, because loop does plus one
            } else {
                trimmed[count++] = stackTrace[i]
                repeatedFactor = 1
            }

            i++
        }

        // The original array is returned when nothing was dropped, so callers can tell by identity
        // whether trimming happened.
        val result = trimmed.copyOf(count)
        if (count < n) {
            return result
        }

        return stackTrace
    }

    /**
     * Insertion order is kept.
     */
    override fun a(): Any {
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
     * NaN is rejected. Halves round up, so 2.5f gives 3 and -2.5f gives -2. Infinities clamp to
     * the Int range.
     */
    fun Float.roundToInt(): Int {
        if (this.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
        return Math.round(this)
    }

    /**
     * Nulls sort before any value. The identity check also makes two nulls equal.
     */
    fun <T : Comparable<T?>?> compareNullable(a: T?, b: T?): Int {
        if (a === b) return 0
        if (a == null) return -1
        if (b == null) return 1
        return a.compareTo(b)
    }

    fun jd.d_2<Any?>.asIntercepted(): jd.d_2<Any?> {
        // Continuations that are not ld.c_2 are returned unchanged.
        return (this as? ld.c_2)?.intercepted() ?: this
    }
}

package ad.config

import android.app.Activity
import android.util.Log
import androidx.collection.ArrayMap
import ad.listener.AdEventListener
import ad.core.NativeAdRenderer
import ad.loader.AdModel
import ad.model.AdId
import app.debug.DebugFlags

object AdRegistry {
    var listener: AdEventListener? = null
    val configs: ArrayList<AdConfig> = ArrayList<AdConfig>()
    val blockedIds: MutableList<String> = ArrayList<String>()

    val instance: AdRegistry get() = this
    val BLOCKED_IDS: MutableList<String> get() = blockedIds

    /** The same positions, under the other names callers read them by. */
    val adConfigs: ArrayList<AdConfig> get() = configs
    val adUnits: ArrayList<AdConfig> get() = configs
    val ads: ArrayList<AdConfig> get() = configs
    val placements: ArrayList<AdConfig> get() = configs
    val adLoaders: ArrayList<AdConfig> get() = configs

    /** Every unit of the positions in the config. */
    val adIds: ArrayList<AdId> = ArrayList<AdId>()

    /** The loaded ads, by oid, oldest first. */
    val cache: ArrayMap<String, ArrayList<AdModel>> = ArrayMap<String, ArrayList<AdModel>>()
    val renderers: ArrayMap<String, NativeAdRenderer> = ArrayMap<String, NativeAdRenderer>()

    fun isAdEnabled(oid: String): Boolean =
        configs.find { it.oid == oid }?.isEnabled ?: false

    /**
     * True only when the detail_exit_i config exists and already has an ad loaded; being enabled
     * is not enough.
     */
    fun isDetailExitEnabled(): Boolean =
        configs.find { it.oid == "detail_exit_i" }?.isLoaded ?: false

    /** The same test as [isDetailExitEnabled], in property form. */
    val isDetailExitEnabled: Boolean
        @JvmName("isDetailExitEnabledNow") get() = isDetailExitEnabled()

    fun show(activity: Activity, oid: String): Boolean {
        // Blocked ids are checked before the config lookup, so a blocked oid never reaches its
        // config's show.
        if (blockedIds.contains(oid)) {
            if (DebugFlags.adLogEnabled) {
                val sb = StringBuilder().apply {
                    append(oid).append(" failed to show: blocked")
                }
                Log.d("AdLib", sb.toString())
            }
            return false
        }
        // When no config matches, the debug log is written only while DebugFlags.adLogEnabled is true,
        // and show returns false.
        val NONE = configs.find { it.oid == oid } ?: run {
            if (DebugFlags.adLogEnabled) {
                val sb = StringBuilder().apply {
                    append(oid).append(" failed to show: no config")
                }
                Log.d("AdLib", sb.toString())
            }
            null
        }
        return NONE?.show(activity) ?: false
    }


    fun getRenderer(oid: String): NativeAdRenderer? = renderers[oid]

    fun hasRenderer(oid: String): Boolean {
        return getRenderer(oid) != null
    }

    /**
     * A null renderer removes the oid's entry, after which hasRenderer reports false for that
     * oid.
     */
    fun putRenderer(oid: String, renderer: NativeAdRenderer?) {
        if (renderer == null) renderers.remove(oid) else renderers[oid] = renderer
    }


}

/*
 * Gives one ad slot, keyed by oid, a front over the shared AdRegistry.configs list. Each call
 * finds the first config with that oid and forwards listeners, loads and shows to it, yielding
 * nothing, false or null when none matches. The companion sets up the ad SDK for the process and
 * rebuilds AdRegistry.configs from a remote AdConfig. It then sets BannerAdUtils.adConfigLoaded,
 * which show() waits on, so updateConfig must run before any slot can show.
 */
package ad.placements

import ad.config.AdRegistry
import adlistener.AdLoadListener
import ad.loader.AdPosition
import ad.loader.CachedAdDelegate
import ad.model.AdId
import ad.model.ParsedAdConfig
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.anythink.core.api.ATSDK
import com.valvobex.wallpaper.misc.ad.AdConfig
import tracker.ActivityTracker

/**
 * Per-slot view of an ad.
 */
abstract class AdSlot(val oid: String) {

  fun addListener(adListener: AdLoadListener) {
    AdRegistry.configs.firstOrNull { it.oid == oid }?.addListener(adListener)
  }

  /**
   * Adds [adListener] until [lifecycle] is destroyed, so the long-lived slot does not keep that
   * screen reachable.
   */
  fun addListener(adListener: AdLoadListener, lifecycle: Lifecycle) {
    addListener(adListener)
    // The listener is added first; on ON_DESTROY this same instance is removed from the config.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY) removeListener(adListener)
    })
  }

  fun getAd(): Any? {
    val ad = AdRegistry.configs.firstOrNull { it.oid == oid }?.loader ?: return null
    // A loaded ad that is no longer fresh is returned as null.
    return if (ad.isFresh) ad.ad else null
  }

  fun isReady(): Boolean = AdRegistry.instance.isAdEnabled(oid)

  /** The same test as [isReady], in property form. */
  val isReady: Boolean
    /**
     * JvmName is needed because the default getter would also compile to isReady() and clash with
     * the function above.
     */
    @JvmName("isReadyNow") get() = isReady()

  /** The loaded ad, as [getAd] gives it. */
  fun ad(): Any? = getAd()

  /** Loads this slot's ad when the SDK is ready, as [show] without an activity does. */
  fun load(): Boolean = show()

  fun hasSlot(): Boolean = AdRegistry.configs.any { it.oid == oid }

  @CallSuper
  open fun show(): Boolean {
    // Returns false without trying unless all three BannerAdUtils flags are set, an activity is
    // current and a config exists for this oid.
    if (!BannerAdUtils.isAdSdkReady()) return false
    val activity = ActivityTracker.instance.currentActivity() ?: return false
    val config = AdRegistry.configs.firstOrNull { it.oid == oid } ?: return false
    return config.tryShow(activity)
  }

  fun removeListener(adListener: AdLoadListener) {
    AdRegistry.configs.firstOrNull { it.oid == oid }?.removeListener(adListener)
  }

  fun preload(): Boolean {
    val config = AdRegistry.configs.firstOrNull { it.oid == oid } ?: return false
    config.load()
    // True once a config exists, whatever load() does.
    return true
  }

  companion object {
    fun init(context: Context) {
      // From Android P each process needs its own WebView data directory, so a secondary process,
      // whose name differs from the package, gets a suffix.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val processName = Application.getProcessName()
        if (context.packageName != processName) {
          WebView.setDataDirectorySuffix(processName)
        }
      }
      ATSDK.setPersonalizedAdStatus(1)
      ATSDK.init(context.applicationContext, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY")
    }

    fun updateConfig(config: AdConfig) {
      // Null or empty positions give an empty config and drop adShares as well.
      val bundle: ParsedAdConfig = if (config.adPositions.isNullOrEmpty()) {
        ParsedAdConfig(emptyList(), emptyMap())
      } else {
        // Example: a position with no format and lists [[a, format banner], [b, no format]] keeps
        // [[a]]. b has no format, its list turns empty and is dropped, and a position left with no
        // list is dropped whole.
        val positions = config.adPositions.mapNotNull { pos ->
          pos.adIds.map { priorityList ->
            priorityList.mapNotNull ids@{ id ->
              val adFormat = id.format ?: pos.format ?: return@ids null
              AdId(adFormat, id.value, id.priority)
            }.takeIf { it.isNotEmpty() }
          }.filterNotNull().takeIf { it.isNotEmpty() }?.let {
            // Any refill value other than 0 becomes true.
            AdPosition(pos.oid, it, pos.count, pos.refill != 0)
          }
        }
        ParsedAdConfig(positions, config.adShares ?: emptyMap())
      }

      synchronized(AdRegistry.instance) {
        val snapshot = buildList<ad.config.AdConfig> {
          addAll(bundle.positions)
          // a shared oid reuses the unit of the oid it maps to
          bundle.shares.forEach { (aliasOid, refOid) ->
            val target = this.find { it.oid == refOid } ?: return@forEach
            add(CachedAdDelegate(aliasOid, target))
          }
        }
        synchronized(AdRegistry.instance) {
          // The list is cleared and refilled under the AdRegistry.instance lock.
          AdRegistry.configs.clear()
          AdRegistry.configs.addAll(snapshot)
        }
        BannerAdUtils.adConfigLoaded = true
      }
    }
  }
}

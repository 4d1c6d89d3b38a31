/*
 * Starts the ad stack. It clears three BannerAdUtils readiness flags, then initializes the AdMob,
 * Audience Network and AppLovin SDKs and AdSlot on a background dispatcher. After that it starts
 * the native placements' loads and registers renderers in AdRegistry. It ends by installing three
 * revenue callbacks, for AdMob paid events, AppLovin MAX revenue and the NetSdk block action. Each
 * callback reports to Singular and, for sources outside the excluded networks, logs a Firebase ad
 * impression. It must be called from a coroutine, and the placement loads start only after the SDK
 * block has returned.
 */
package ad.placements

import ad.config.AdRegistry
import app.debug.DebugFlags
import flags.AdEventHolder
import app.report.AnalyticsLogger as AnalyticsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import app.ads.ViewVisibilityUtils
import app.report.AdNetworkNames
import app.util.IntentUtils
import com.anythink.core.api.ATAdInfo
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.MD5Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import com.singular.sdk.SingularAdData
import reporter.SingularReporter
import netsdk.NetSdk
import java.util.Locale

suspend fun initAds(context: Context) {
        // The flags are cleared before any SDK work, so readers see false until this run sets them
        // again; sdkInitialized turns true later, inside the AdMob init callback.
        BannerAdUtils.sdkInitialized = false
        BannerAdUtils.adConsentGranted = false
        BannerAdUtils.adConfigLoaded = false
        // withContext suspends the caller until every call in the block has run on
        // Dispatchers.Default, so the placement loads below never start before AdSlot.init.
        withContext(Dispatchers.Default) {
            // Returns false and leaves the request configuration untouched when the named package
            // is not enabled, when android_id is null, or when any lookup throws; otherwise it
            // registers this device as an AdMob test device.
            fun allowTest(): Boolean {/*只允许这个包名下的 应用调设备id 测试广告*/
                val md5: String = try {

                    val pm: PackageManager = context.packageManager
                    if (!IntentUtils.isAppEnabled("com.willme.topactivity", pm)) return false
                    val id: String = Settings.Secure.getString(context.contentResolver, "android_id")
                        ?: return false
                    // The test device id is the MD5 of android_id in upper case, formatted with
                    // Locale.ENGLISH so the letters do not depend on the device locale.
                    MD5Utils.md5(id).uppercase(Locale.ENGLISH)
                } catch (e: Exception) {
                    return false
                }
                val build = RequestConfiguration.Builder()
                    .setTestDeviceIds(listOf(md5)).build()
                MobileAds.setRequestConfiguration(build)
                return true
            }
            // The result is ignored; initialization goes on whether or not test ads were enabled.
            allowTest()

            // Turns off AdRegistry's debug logging, such as the blocked and no-config messages in
            // show.
            DebugFlags.adLogEnabled = false
            AdRegistry.listener = ViewVisibilityUtils
            MobileAds.initialize(context) { BannerAdUtils.sdkInitialized = true }
            AudienceNetworkAds.initialize(context)
            // adConsentGranted is set true here without a check; sdkInitialized follows the AdMob
            // initialization, and adConfigLoaded the ad config (AdSlot.updateConfig).
            BannerAdUtils.adConsentGranted = true
            // runCatching keeps an AppLovin failure from aborting the block, so AdSlot.init still
            // runs.
            runCatching {
                AppLovinSdk.getInstance(context).let {
                    it.setMediationProvider(AppLovinMediationProvider.MAX)
                    it.initializeSdk { }
                    it.settings.setVerboseLogging(false)
                    it.settings.setCreativeDebuggerEnabled(false)
                }
            }

            // AdSlot.init runs last in the block, after all three SDKs have been asked to
            // initialize.
            AdSlot.init(context)
        }
        // These run on the caller's dispatcher once the block has returned, and each placement's
        // load starts in the order listed.
        UnlockCoinNotEnoughNativeSlot.loadAd()
        UnlockCoinCheckoutNativeSlot.loadAd()
        SetAsNativePlacement.loadAd()
        DownloadNativePlacement.loadAd()
        ThemeBottomNativeBannerPlacement.loadAd()
        SpinPageNativeAd.loadAd()
        DiyBottomNativeBannerPlacement.loadAd()

        // Renderers are added only when the oid has none yet, so an earlier registration for those
        // oids is kept; wallpaper_feed_native is the exception and is always overwritten.
        AdRegistry.run {
            if (!hasRenderer("coins_center_native"))        putRenderer("coins_center_native", CoinsCenterAdRenderer)
            putRenderer("wallpaper_feed_native", WallpaperFeedNativeRenderer)
            if (!hasRenderer("unlock_success_page_native")) putRenderer(
                "unlock_success_page_native", UnlockedNativeAdRenderer
            )
            if (!hasRenderer("my_native")) putRenderer("my_native", UnlockedNativeAdRenderer)
            if (!hasRenderer("unlock_success_page_native")) putRenderer("unlock_success_page_native", UnlockedNativeAdRenderer)
        }

        // valueMicros is in millionths of the currency unit, so 2,500,000 micros becomes 2.5; the
        // revenue goes to Singular under AdMob with the unit id and ad source.
        AdEventHolder.onPaidEvent = { value: AdValue, adUnitId: String, adSource: String? ->
            val currency = value.currencyCode
            val amount = value.valueMicros / 1000000.0
            val singularRevenue = SingularAdData("AdMob", currency, amount)
            singularRevenue.withAdUnitId(adUnitId)
            singularRevenue.withNetworkName(adSource)
            SingularReporter.reportAdRevenue(singularRevenue)
            if (DebugFlags.logEnabled) {
                Log.d("SingularReporter", "revenueAdMob $singularRevenue")
            }
        }
        // MAX revenue is already in currency units, so it is reported as USD without scaling.
        AdEventHolder.onMaxRevenuePaid = { ad: MaxAd ->
            val currency = "USD"
            val amount = ad.revenue
            val singularRevenue = SingularAdData("AppLovin", currency, amount)
            singularRevenue.withAdUnitId(ad.adUnitId)
            singularRevenue.withNetworkName(ad.networkName)
            try {
                // A JSONException from adding ad_type is only printed, so the revenue is still
                // reported below.
                singularRevenue.put("ad_type", ad.format.label)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            SingularReporter.reportAdRevenue(singularRevenue)
            if (DebugFlags.logEnabled) {
                Log.d("SingularReporter", "revenueAdMob $singularRevenue")
            }
            AnalyticsManager.run {
                // Firebase gets an ad_impression only for networks other than the two Google
                // names, matched exactly; for example, networkName Google AdMob skips the event
                // while the Singular report above is still sent.
                if (!(ad.networkName == "Google AdMob" || ad.networkName == "Google Ad Manager")) {
                    Bundle().run {
                        putString(FirebaseAnalytics.Param.AD_PLATFORM, "AppLovin")
                        putString(FirebaseAnalytics.Param.AD_SOURCE, ad.networkName)
                        putString(FirebaseAnalytics.Param.AD_FORMAT, ad.format.label)
                        putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.adUnitId)
                        putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        putDouble(FirebaseAnalytics.Param.VALUE, ad.revenue)
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, this)
                    }
                }
            }
        }
        // Same flow for Topon revenue: publisherRevenue is converted to Double, and the network
        // name comes from AdNetworkNames.
        NetSdk.blockAction = { info: ATAdInfo ->
            val currency = info.currency
            val amount = info.publisherRevenue.toDouble()
            val singularRevenue = SingularAdData("Topon", currency, amount)
            singularRevenue.withAdUnitId(info.placementId)
            singularRevenue.withNetworkName(
                AdNetworkNames.resolveNetworkName(info)
            )
            try {
                singularRevenue.put("ad_type", info.format)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            SingularReporter.reportAdRevenue(singularRevenue)
            if (DebugFlags.logEnabled) Log.d(
                "SingularReporter",
                "revenueTopon $singularRevenue"
            )
            AnalyticsManager.run {
                // A null resolved name becomes an empty string, which matches neither prefix, so
                // the impression is logged with an empty ad source.
                val networkName: String =
                    AdNetworkNames.resolveNetworkName(info) ?: ""
                // Prefixes are compared ignoring case, so a name such as AdMob or applovin_bidding
                // skips the Firebase event.
                if (!(networkName.startsWith("Admob",true) || networkName.startsWith(
                        "Applovin",true
                    ))
                ) {
                    Bundle().run {
                        putString(FirebaseAnalytics.Param.AD_PLATFORM, "Topon")
                        putString(FirebaseAnalytics.Param.AD_SOURCE, networkName)
                        putString(FirebaseAnalytics.Param.AD_FORMAT, info.format)
                        putString(FirebaseAnalytics.Param.AD_UNIT_NAME, info.placementId)
                        putString(FirebaseAnalytics.Param.CURRENCY, info.currency)
                        putDouble(
                            FirebaseAnalytics.Param.VALUE,
                            info.publisherRevenue.toDouble()
                        )
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, this)
                    }
                }
            }
        }
    }

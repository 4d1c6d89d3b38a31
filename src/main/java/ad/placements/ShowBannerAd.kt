package ad.placements

import android.view.ViewGroup
import com.google.android.gms.ads.AdView

/** Puts [bannerAdView] in [adContainer], as BannerAdUtils.showBannerAd does. */
fun showBannerAd(adContainer: ViewGroup, bannerAdView: AdView) =
    BannerAdUtils.showBannerAd(adContainer, bannerAdView)

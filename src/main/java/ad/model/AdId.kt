package ad.model

/**
 * One ad unit of a position: its [format], its unit id ([value]) and its [priority] (higher loads
 * first within a group).
 *
 * Formats: 0 interstitial, 1 rewarded, 2 app open, 3 rewarded interstitial, 4 native, 5 banner
 * (AdMob); 10 interstitial, 11 rewarded, 12 native (MAX); 20 interstitial, 21 rewarded (TopOn).
 */
class AdId(val format: Int, val value: String, val priority: Int) {

    val adId: String get() = value

    val unitId: String get() = value

    val adUnitId: String get() = value

    /** The format again, under the name the share cache reads: 10 and above are MAX/TopOn units. */
    val state: Int get() = format

    override fun toString(): String = "AdId(format=$format, value='$value', priority=$priority)"
}

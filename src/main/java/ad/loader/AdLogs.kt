package ad.loader

/**
 * An ad unit id as the ad logs print it: the unit part after the publisher, e.g.
 * "ca-app-pub-123/456" gives "456".
 */
fun shortUnitId(adUnitId: String?): String = adUnitId.orEmpty().substringAfterLast('/')

package ce

/** The project's helpers reached under this name. */
@Suppress("ClassName")
object y_2 {
    /**
     * An ad unit id as the ad logs print it: the unit part after the publisher, e.g.
     * "ca-app-pub-123/456" gives "456".
     */
    fun E(adUnitId: String?): String = adUnitId.orEmpty().substringAfterLast('/')
}

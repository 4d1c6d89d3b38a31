package ad.style

/**
 * The layout of a native ad view built by an ad SDK (MAX native): its layout resource and the
 * ids of its asset views. Every member has a default; styles override what they name.
 */
interface NativeAdStyle {

    fun layoutRes(): Int = layoutId()

    fun layoutId(): Int = 0

    fun mediaViewId(): Int = -1

    fun headlineViewId() {}

    fun titleViewId() {}

    fun bodyViewId() {}

    fun callToActionViewId() {}

    fun iconViewId() {}

    fun advertiserViewId() {}

    fun starRatingViewId() {}

    fun optionsViewId() {}

    fun prepare() {}

    fun reset() {}

    fun clear() {}

    fun release() {}

    fun attach() {}

    fun detach() {}
}

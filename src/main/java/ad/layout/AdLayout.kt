package ad.layout

/** The layout of a native ad view; the same thing as [ad.style.NativeAdStyle]. */
typealias AdLayout = ad.style.NativeAdStyle

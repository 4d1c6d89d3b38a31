package listeners

/**
 * The class form of [adlistener.AdLoadListener], for the screens that extend it with `()`:
 * override only the events wanted.
 */
open class AdLoadListener : adlistener.AdLoadListener

package listener

import adlistener.AdLoadListener

/**
 * A listener that hears a load as [onLoaded] and a failed load as [onError]; both come from
 * [AdLoadListener]'s defaults.
 */
open class BaseAdListener : AdLoadListener

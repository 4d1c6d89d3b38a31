package netsdk

import com.anythink.core.api.ATAdInfo

/** The hook that reports a TopOn ad's impression (its revenue); initAds sets it. */
object NetSdk {
    @JvmField
    var blockAction: ((ATAdInfo) -> Unit)? = null
}

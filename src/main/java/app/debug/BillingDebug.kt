package app.debug

/**
 * The billing layer's log switch. The billing classes read it as [enabled]; the Application sets it
 * as [isDebugEnabled], the same flag.
 */
object BillingDebug {
    var enabled = false

    var isDebugEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }
}

/*
 * Lazily builds one shared repository over one data source from config, so config must be assigned
 * before the first get() or repository access.
 */
package app.billing

import com.xm.play.billing.BillingRepository
import kotlin.LazyThreadSafetyMode

object BillingClientHolder {

    var config: BillingConfig = BillingConfig(false)

    /**
     * Later config changes are ignored.
     */
    private val dataSource: BillingDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BillingDataSource(
            config.application,
            config.defaultScope,
            config.publicKey
        )
    }

    val repository: BillingRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BillingRepository(
            dataSource,
            config.defaultScope
        )
    }

    fun get(): BillingRepository = repository
}

package app.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull

class GetSkuPriceFlow(private val upstream: Flow<SkuDetails?>) :  Flow<String> {


    override suspend fun collect(collector: FlowCollector<String>) {
        // Null details are dropped. A missing price still emits, as an empty price.
        upstream.mapNotNull { skuDetails ->
            skuDetails?.price
        }.collect(collector)
    }
}

package app.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull

class GetSkuPriceFlow(private val upstream: Flow<SkuDetails?>) :  Flow<String> {


    override suspend fun collect(collector: FlowCollector<String>) {
        // Null details, or details whose b is null, are dropped. A missing price still emits,
        // because optString does not return null.
        upstream.mapNotNull { skuDetails ->
            skuDetails?.b?.optString("price")
        }.collect(collector)
    }
}

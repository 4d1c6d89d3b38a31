package app.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull

class GetSkuDescriptionFlow(private val upstream: Flow<SkuDetails?>) :  Flow<String> {


    override suspend fun collect(collector: FlowCollector<String>) {
        // Null details are dropped. A missing field still emits, as an empty description.
        upstream.mapNotNull { skuDetails ->
            skuDetails?.description
        }.collect(collector)
    }
}

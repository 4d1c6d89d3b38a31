package subscription

import app.billing.BillingClientHolder
import app.util.ResourceReader
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.gson.Gson
import com.valvobex.wallpaper.ui.subscribe.SubsConfig
import config.RemoteConfig

/**
 * The subscription SKU ids the app sells, read as the subscribe screen reads its plans: the Remote
 * Config value "subs_config" when it has one, otherwise the raw subs_config file. Read after
 * BillingClientHolder.config has its context.
 */
object SubscriptionSkus {
    val skus: List<String>
        get() {
            val remote = RemoteConfig.getString("subs_config")
            val json = remote.ifBlank {
                ResourceReader.readRawResource(BillingClientHolder.config.application, R.raw.subs_config)
            }
            // As in the data sources, text that does not parse gives no config.
            val config: SubsConfig? = try {
                Gson().fromJson(json, SubsConfig::class.java)
            } catch (e: Exception) {
                null
            }
            return config?.subs?.map { it.sku } ?: emptyList()
        }
}

package com.valvobex.wallpaper.icon.model

import com.valvobex.wallpaper.data.apimodel.ApiObject

/**
 * One page of icon packs from the content server. offset is where the next page starts; null or
 * -1 means there is no next page. The list shows the first section's items.
 */
data class ApiIcon(
    val offset: Int?,
    val sections: List<Section>?
) : ApiObject {
    data class Section(val items: List<IconBean>)
}

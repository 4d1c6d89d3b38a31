package com.valvobex.wallpaper.data.apimodel

/**
 * Answer of the single-resource lookup; item is null when the key is unknown.
 */
data class ApiItemWrapper(val item: ApiItem?) : ApiObject

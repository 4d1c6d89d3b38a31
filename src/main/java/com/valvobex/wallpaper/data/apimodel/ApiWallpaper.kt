/*
 * Feed response: optional sections plus an offset defaulting to 1.
 */
package com.valvobex.wallpaper.data.apimodel

data class ApiWallpaper(val sections: List<ApiSection>?, val offset: Int? = 1) : ApiObject

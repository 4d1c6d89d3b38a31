/*
 * Section of an API feed response: header fields plus raw items.
 */
package com.valvobex.wallpaper.data.apimodel

data class ApiSection(val grid: Int, val items: List<ApiItem>, val key: String, val layout: Int, val title: String?)

/*
 * Upload response carrying the stored resource key, which may be null.
 */
package com.valvobex.wallpaper.data.apimodel

data class ApiUploadResult(val resourceKey: String?)

package com.valvobex.wallpaper.data.apimodel

/**
 * Envelope of every content-server answer except the server time. A null data means the call
 * failed, and errorMsg then says why.
 */
data class ApiResult<T>(val data: T?, val errorMsg: String?)

/*
 * Sealed outcome of a load: Success with data, Error with an exception, or the shared Loading
 * object; toString gives a short bracketed form.
 */
package com.valvobex.wallpaper.data.model

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }
}

package com.valvobex.wallpaper.data.model

import com.google.gson.Gson

/**
 * A plain Gson (no custom adapters) for the model classes' own (de)serializers: they pick the
 * concrete class and hand the JSON to this one, which must not call them back.
 */
@JvmField
val gson: Gson = Gson()

fun getGson(): Gson = gson

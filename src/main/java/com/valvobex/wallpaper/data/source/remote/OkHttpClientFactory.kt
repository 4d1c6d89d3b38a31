/*
 * Hands every caller the same OkHttpClient with its 15, 30 and 60 second timeouts.
 */
package com.valvobex.wallpaper.data.source.remote

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The HTTP client of the content-server calls, built once.
 */
object OkHttpClientFactory {

    /**
     * Built on the first getOkHttpClient call; lazy locks by default, so first calls that race
     * still share one instance.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    fun getOkHttpClient(): OkHttpClient = client
}

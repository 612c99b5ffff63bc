package com.syvino.dealer.utils.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The base URL is the one setting "dealer.api.url", read at each call, so pointing it elsewhere
 * takes effect on the next request.
 */
object APIClient {

    private var retrofit: Retrofit? = null
    private var baseUrl: String? = null

    fun getClient(): Retrofit {
        val url = System.getProperty("dealer.api.url", "http://127.0.0.1:8080/")
        if (retrofit == null || url != baseUrl) {
            retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            baseUrl = url
        }
        return retrofit!!
    }

    val client: Retrofit
        @JvmName("client") get() = getClient()
}

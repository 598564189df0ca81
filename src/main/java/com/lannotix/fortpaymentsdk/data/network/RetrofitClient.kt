/*
 * Builds the network client for the FortEndpoint interface against a caller-supplied base URL,
 * using an OkHttp client whose write, read and connect timeouts are all the same.
 */
package com.lannotix.fortpaymentsdk.data.network

import com.lannotix.fortpaymentsdk.data.repository.datasource.FortEndpoint

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitClient {

    private var instance: FortEndpoint? = null
    /**
     * Applied in seconds to the write, read and connect timeouts alike.
     */
    private const val CONNECT_TIMEOUT_SECONDS = 30L

    /**
     * Each call builds a new OkHttp client and Retrofit proxy and overwrites instance, so nothing
     * is reused between calls and the most recent base URL wins.
     */
    fun getInstance(baseUrl: String): FortEndpoint{
        val okHttpClient = OkHttpClient.Builder()
            .writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

        // Retrofit tries converters in the order they are added, so the scalars converter handles
        // String and primitive bodies before Gson sees them.
        instance = Retrofit.Builder()
            .baseUrl(baseUrl)
        .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(FortEndpoint::class.java)
        return instance!!
    }
}

/*
 * Implements FortRepository by passing each request to a FortDataSource and returning its
 * Observable unchanged. The exception is complete3ds, whose JsonObject result is turned into an
 * SdkResponse: Gson parses it into a HashMap, and MapUtils builds the response from that map.
 */
package com.lannotix.fortpaymentsdk.data.repository

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lannotix.fortpaymentsdk.data.repository.datasource.FortDataSource
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import com.lannotix.fortpaymentsdk.utils.InjectionUtils
import com.lannotix.fortpaymentsdk.utils.MapUtils

import io.reactivex.Observable

import java.lang.reflect.Type
import java.util.HashMap

class FortRepositoryImpl(private val dataSource: FortDataSource) : FortRepository{

    override fun validateCardNumber(body: SdkRequest): Observable<String> {
        return dataSource.validateCardNumber(body)
    }

    override fun validateData(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.validate(body)
    }

    override fun processData(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.pay(body)
    }

    override fun logData(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.logData(body)
    }

    override fun complete3ds(sdkToken: String, responseToken: String): Observable<SdkResponse> {
        // The conversion runs inside map for each emitted item, so a parsing or cast failure
        // reaches subscribers as an onError event rather than a thrown exception.
        return dataSource.complete3ds(sdkToken, responseToken).map { convertJsonObjectToSdkResponse(it) }
    }

    private fun convertJsonObjectToSdkResponse(it: JsonObject): SdkResponse {
        // The anonymous TypeToken subclass keeps the generic HashMap<String, Any> type at runtime,
        // so Gson builds a map rather than a plain object.
        val empMapType: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        // Gson returns the map typed as Any, so it is cast to the HashMap<Any, Any> that MapUtils
        // expects.
        @Suppress("UNCHECKED_CAST")
        return MapUtils.collectResponseFromHashMap(InjectionUtils.provideGson().fromJson<Any>(it, empMapType) as HashMap<Any, Any>)
    }

}

/*
 * Implements StcRepository as a thin pass-through. Customer account lookup, OTP generation and
 * purchase each forward the SdkRequest to the shared FortDataSource and return its Observable as
 * is, with no mapping or error handling here.
 */
package com.lannotix.fortpaymentsdk.data.repository

import com.lannotix.fortpaymentsdk.data.repository.datasource.FortDataSource
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository

import io.reactivex.Observable

class StcRepositoryImpl(private val dataSource: FortDataSource) : StcRepository{

    override fun getCustomerAccount(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.getCustomerAccount(body)
    }

    override fun generateOtp(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.generateOtp(body)
    }

    override fun stcPurchase(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.stcPurchase(body)
    }

}

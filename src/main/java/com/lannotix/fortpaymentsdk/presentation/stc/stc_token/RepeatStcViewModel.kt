/*
 * Runs two STC wallet requests: a customer-account lookup and OTP generation for a phone number.
 * Each method builds a request from the FortRequest, adds its own fields, and executes its use
 * case on the IO scheduler. Each Rx Result is then republished on that request's SharedFlow as a
 * ResponseState. Both subscriptions share one CompositeDisposable, which onCleared clears. These
 * SharedFlows keep no replay, so a collector must be active before a call starts, or the states it
 * emits are missed.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.stc_token

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GenerateOtpUseCase
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GetCustomerAccountUseCase
import com.lannotix.fortpaymentsdk.handlers.CreatorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RepeatStcViewModel(
    private val getCustomerAccountUseCase: GetCustomerAccountUseCase,
    private val generateOtpUseCase: GenerateOtpUseCase
    ) : ViewModel() {

    /**
     * Collects every subscription from both methods so that onCleared can stop them together.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Backing flow for the account lookup; only the read-only view below is exposed, so outside
     * code cannot emit.
     */
    private val _resultGetCustomer = MutableSharedFlow<ResponseState<SdkResponse>>()
    val resultGetCustomer =  _resultGetCustomer.asSharedFlow()

    private val _generateOtpResult = MutableSharedFlow<ResponseState<SdkResponse>>()
    val generateOtpResult = _generateOtpResult.asSharedFlow()

    fun generateOtp(context: Context,fortRequest: FortRequest,mobileNumber: String){
        val request = CreatorHandler.createSdkRequest(context, fortRequest)
        // The phone number is written into the request map after the request is created, so it
        // reaches the use case along with the base fields.
        request.requestMap["phone_number"] = mobileNumber
        generateOtpUseCase.execute(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                viewModelScope.launch {
                    // A coroutine is launched for each result because emit suspends and the Rx
                    // callback cannot.
                    when(result){
                        is Result.Failure -> {
                            // A transport error carries no SdkResponse, so one is built from the
                            // throwable, letting collectors handle a single type on both paths.
                            val response = CreatorHandler.convertThrowableToSdkResponse(context,result.throwable,fortRequest)
                            _generateOtpResult.emit(ResponseState.Failure(response))
                        }
                        Result.Loading -> _generateOtpResult.emit(ResponseState.Loading)
                        is Result.Success -> {
                            // A response that arrives but reports isSuccess false is still emitted
                            // as Failure, so server rejections and errors reach collectors the
                            // same way.
                            if (result.response.isSuccess){
                                _generateOtpResult.emit(ResponseState.Success(result.response))
                            }else{
                                _generateOtpResult.emit(ResponseState.Failure(result.response))
                            }
                        }
                    }
                }
            }.addTo(disposable)
    }

    fun getCustomAccount(context: Context,fortRequest: FortRequest){
        val request = CreatorHandler.createSdkRequest(context, fortRequest)
        // These fixed map values turn the generic request into the customer-accounts query for the
        // STC wallet.
        request.requestMap["service_command"] = "GET_CUSTOMER_ACCOUNTS"
        request.requestMap["digital_wallet"] = "STCPAY"
        getCustomerAccountUseCase.execute(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                viewModelScope.launch {
                    when(result){
                        is Result.Failure -> {
                            val response = CreatorHandler.convertThrowableToSdkResponse(context,result.throwable,fortRequest)
                            _resultGetCustomer.emit(ResponseState.Failure(response))
                        }
                        Result.Loading -> _resultGetCustomer.emit(ResponseState.Loading)
                        is Result.Success -> {
                            if (result.response.isSuccess){
                                _resultGetCustomer.emit(ResponseState.Success(result.response))
                            }else{
                                _resultGetCustomer.emit(ResponseState.Failure(result.response))
                            }
                        }
                    }
                }
            }.addTo(disposable)
    }

    override fun onCleared() {
        // Clearing disposes pending subscriptions, so their callbacks stop once the ViewModel is
        // done.
        disposable.clear()
        super.onCleared()
    }
}

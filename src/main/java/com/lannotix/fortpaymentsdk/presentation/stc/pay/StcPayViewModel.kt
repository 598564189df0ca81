/*
 * Runs a wallet purchase from a FortRequest, a mobile number and an OTP, and reports its progress
 * and outcome. The SDK request is built, given the wallet purchase keys and stripped of one key,
 * then run through the purchase use case on an IO thread. Each Result is mapped to a ResponseState
 * and emitted on a shared flow. Subscriptions are held in a CompositeDisposable that is cleared
 * with the ViewModel.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.pay

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.usecase.stc.StcPurchaseUseCase
import com.lannotix.fortpaymentsdk.handlers.CreatorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class StcPayViewModel(
    private val purchaseUseCase: StcPurchaseUseCase
) : ViewModel() {

    /**
     * With no replay or buffer, states emitted while nothing collects are dropped, so the UI must
     * be collecting before purchase is called.
     */
    private val _purchaseResult = MutableSharedFlow<ResponseState<SdkResponse>>()
    val purchaseResult: SharedFlow<ResponseState<SdkResponse>> = _purchaseResult.asSharedFlow()

    private var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Only the length is checked: "1234" passes, while "123" or "12345" fail.
     */
    fun isOtpValid(otp: String) = otp.length == 4


    fun purchase(context: Context, fortRequest: FortRequest, mobileNumber: String, otp: String) {
        val sdkRequest = CreatorHandler.createSdkRequest(context, fortRequest)

        with(sdkRequest) {
            requestMap["phone_number"] = mobileNumber
            requestMap["otp"] = otp
            requestMap["command"] = "PURCHASE"
            requestMap["digital_wallet"] = "STCPAY"

            // This filter runs after the keys above are set, so a service_command placed by
            // createSdkRequest never reaches the use case; requestMap is reassigned because
            // filterKeys returns a new map.
            val notAllowedKey = listOf("service_command")
            requestMap = requestMap.filterKeys { it !in notAllowedKey }
        }

        purchaseUseCase.execute(sdkRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                viewModelScope.launch {
                    when (result) {
                        is Result.Failure -> {
                            val sdkResponse = CreatorHandler.convertThrowableToSdkResponse(
                                context,
                                result.throwable,
                                fortRequest
                            )
                            _purchaseResult.emit(ResponseState.Failure(sdkResponse))
                        }

                        Result.Loading -> _purchaseResult.emit(ResponseState.Loading)

                        is Result.Success -> {
                            // A Success whose response is not successful is still emitted as a
                            // Failure, carrying that same response.
                            if (result.response.isSuccess) {
                                _purchaseResult.emit(ResponseState.Success(result.response))
                            } else {
                                _purchaseResult.emit(ResponseState.Failure(result.response))
                            }
                        }
                    }
                }
            }
            .addTo(disposable)
    }

    override fun onCleared() {
        // Clearing disposes the pending purchase, so no callback emits after the ViewModel is
        // gone.
        disposable.clear()
        super.onCleared()
    }

}

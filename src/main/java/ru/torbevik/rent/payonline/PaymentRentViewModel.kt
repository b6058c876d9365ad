/*
 * Reports the outcome of one payment check for the rent payment screen. checkPaymentStatus runs
 * the use case in viewModelScope and sets loading around it. The result goes to exactly one
 * channel: paymentSucceeded, paymentError with the failure text, or errorMessageId for any other
 * exception.
 */
package ru.torbevik.rent.payonline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.net.model.Wallet
import ru.torbevik.ui.payment.WaitPaymentProcessingUseCase

class PaymentRentViewModel(
    private val waitPaymentProcessingUseCase: WaitPaymentProcessingUseCase,
) : ViewModel() {

    val loading = MutableLiveData<Boolean>(false)
    val errorMessageId = MutableLiveData<Int>()
    /**
     * A single-shot event, unlike the plain LiveData fields, so a later observer does not receive
     * an earlier success again.
     */
    val paymentSucceeded = com.hadilq.liveevent.LiveEvent<Unit>()
    val paymentError = MutableLiveData<String>()

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    private fun onPaymentFailed(e: WaitPaymentProcessingUseCase.PaymentFailedException) {
        paymentError.value = e.failMessage
    }

    fun checkPaymentStatus(paymentId: String, method: Wallet.Method) {
        viewModelScope.launch {
            loading.value = true

            // The second parameter of the use case keeps its default value
            runCatching {
                waitPaymentProcessingUseCase.execute(
                    paymentId,
                    method = method
                )
            }.onFailure { e ->
                when (e) {
                    is WaitPaymentProcessingUseCase.PaymentFailedException -> onPaymentFailed(e)
                    else -> errorMessageId.value = R.string.something_wrong
                }
            }.onSuccess {
                paymentSucceeded.value = Unit
            }

            // runCatching swallows the exception, so this line runs after both success and failure
            // and loading is always cleared.
            loading.value = false
        }
    }
}

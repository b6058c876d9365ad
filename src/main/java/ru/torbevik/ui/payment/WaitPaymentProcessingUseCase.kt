/*
 * Polls the payment status endpoint until the payment reaches a final state, waiting with backoff
 * between polls. execute returns on ACCEPTED, optionally after the trial checks, and turns
 * declined, failed, voided and some not-found results into typed exceptions. Any other status or
 * error leads to another poll.
 */
package ru.torbevik.ui.payment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.torbevik.common.ExponentialBackoff
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.PaymentStatus
import ru.torbevik.net.model.Wallet

class WaitPaymentProcessingUseCase(private val myBookApi: MyBookApi) {

    /**
     * Held per instance and not reset by execute, so recorded attempts carry over to later calls
     * on the same instance.
     */
    private val retryPolicy = ExponentialBackoff(100L, 10000L, 1.4)

    suspend fun execute(paymentId: String, checkTrial: Boolean = false, method: Wallet.Method?) {
        // With Int.MAX_VALUE iterations the poll is effectively unbounded; it ends only by return
        // or throw.
        repeat(Int.MAX_VALUE) {
            val paymentStatus: PaymentStatus = try {
                val response = withContext(Dispatchers.IO) {
                    myBookApi.getPaymentStatus(paymentId).await()
                }
                // A 404 ends polling only for the MEGAFON method; for other methods the body is
                // normally null, the !! throws, and the generic catch retries.
                if (response.code() == 404 && method === Wallet.Method.MEGAFON) {
                    throw PaymentNotFoundException()
                }
                response.body()!!
            } catch (t: PaymentNotFoundException) {
                throw t
            } catch (t: Exception) {
                // делаем повторное обращение
                waitBeforeRetry()
                return@repeat
            }

            when (paymentStatus.status) {
                PaymentStatus.Status.ACCEPTED -> {
                    if (checkTrial) {
                        checkTrialPayment(paymentStatus)
                    }
                    return
                }
                PaymentStatus.Status.DECLINED -> throw PaymentDeclinedException()
                PaymentStatus.Status.FAILED -> throw PaymentFailedException(paymentStatus.getFirstFailMessage())
                PaymentStatus.Status.VOIDED -> throw PaymentVoidedException()
                else -> waitBeforeRetry()
            }
        }
    }

    private fun checkTrialPayment(paymentStatus: PaymentStatus) {
        if (!paymentStatus.isTrialPayment) {
            // The checks run in this order, so a non-trial payment never reaches the card-reuse
            // check.
            throw NotTrialException()
        }
        if (paymentStatus.isCardWasUsedAlready) {
            throw PaymentCardWasUsedException()
        }
    }

    private suspend fun waitBeforeRetry() {
        retryPolicy.recordAttempt()
        delay(retryPolicy.getDelay())
    }

    class PaymentFailedException(val failMessage: String?) : Exception()

    class NotTrialException : Exception()

    class PaymentCardWasUsedException : Exception()

    class PaymentDeclinedException : Exception()

    class PaymentVoidedException : Exception()

    class PaymentNotFoundException : Exception()
}

/*
 * Keeps calling processPaymentRedirect for a payment until the server answers 200, sending the
 * method's server name as the provider parameter. An exception triggers a retry after an
 * exponential backoff delay. A non-200 response is logged and retried at once with no delay. The
 * backoff state belongs to the instance and is never reset here, so delays keep growing across
 * calls.
 */
package ru.torbevik.ui.payment

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.torbevik.common.ExponentialBackoff
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Wallet
import timber.log.Timber

class WaitStopPaymentProcessingUseCase(private val myBookApi: MyBookApi) {

    private val backoff = ExponentialBackoff(100, 10000, 1.4)

    // Repeats the request until the server answers 200; waits with backoff only after a failed call.
    suspend fun execute(paymentId: String, method: Wallet.Method) {
        var count = 0
        // The loop ends only on a 200 response or, in theory, when the counter reaches
        // Int.MAX_VALUE.
        while (count++ < Int.MAX_VALUE) {
            val params = Bundle().apply {
                putString("provider", method.serverName)
            }
            val response = try {
                withContext(Dispatchers.IO) {
                    myBookApi.processPaymentRedirect(paymentId, params).await()
                }
            } catch (e: Exception) {
                // This is the only path that waits.
                waitBackoff()
                continue
            }
            when (response.code()) {
                200 -> break
                else -> Timber.e(Exception("Can't send payment cancellation [${response.message()}]"))
            }
        }
    }

    private suspend fun waitBackoff() {
        backoff.recordAttempt()
        delay(backoff.getDelay())
    }
}

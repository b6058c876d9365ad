/*
 * Registers the device with the server, retrying until a response is successful, and offers a
 * fire-and-forget launch on the IO dispatcher.
 */
package ru.torbevik.net.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.torbevik.ads.id.AdvertisingIdProvider
import ru.torbevik.analytics2.KeyProvider
import ru.torbevik.common.ExponentialBackoff
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.device.RegisterDeviceRequest

import timber.log.Timber

internal class RegisterDeviceUseCase(
    private val api: MyBookApi,
    private val deviceId: String,
    private val appVersion: String,
    private val advertisingIdProvider: AdvertisingIdProvider,
    private val appsFlyerGateway: KeyProvider
) {

    /** Повторяет регистрацию устройства с нарастающей задержкой, пока сервер не ответит успешно */
    suspend fun registerDevice() {
        // Built with a 1000 ms initial and a 128000 ms maximum delay; the wait after each attempt
        // comes from getDelay.
        val backoffDelay = ExponentialBackoff(initialDelay = 1000L, maxDelay = 128000L)
        var isRegistered = false
        do {
            try {
                // The request is rebuilt on every pass, so a changed advertising ID or key is sent
                // on retries; an unsuccessful response sets false and the loop repeats.
                isRegistered = api
                    .registerDevice(
                        RegisterDeviceRequest(
                            appVersion = appVersion,
                            identifier = deviceId,
                            advertisingId = advertisingIdProvider.getAdvertisingId(),
                            appsFlyerId = appsFlyerGateway.key
                        )
                    )
                    .await()
                    .isSuccessful
            } catch (error: Throwable) {
                isRegistered = false
                Timber.e(Exception("Couldn't register device", error))
            } finally {
                // The finally block waits after a success too, so registerDevice returns only
                // after one more delay.
                backoffDelay.recordAttempt()
                delay(backoffDelay.getDelay())
            }
        } while (!isRegistered)
    }

    /**
     * Returns the Job of a new IO-dispatcher coroutine; that Job is the only handle for cancelling
     * the retry loop.
     */
    fun registerDeviceAsync() = CoroutineScope(Dispatchers.IO).launch { registerDevice() }
}

/*
 * Sends a push token to the API with the device id and the default time zone id, but only when a
 * local profile exists. The suspend method awaits the API call. The Rx wrapper runs the same logic
 * lazily on each subscription and passes on its errors.
 */
package ru.torbevik.push

import java.util.TimeZone

import kotlinx.coroutines.rx2.rxCompletable

import io.reactivex.Completable

import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.device.SendPushTokenRequest

class PushTokenSender(
    private val api: MyBookApi,
    private val deviceId: String,
    private val localProfileGateway: LocalProfileGateway,
) {
    suspend fun sendToken(token: String) {
        // With no local profile nothing is sent, and the call completes normally.
        if (!localProfileGateway.hasProfile()) return
        api.sendPushToken(
            SendPushTokenRequest(
                deviceId,
                TimeZone.getDefault().id,
                token
            )
        )
            .await()
    }

    fun sendRx(token: String): Completable = rxCompletable { sendToken(token) }
}

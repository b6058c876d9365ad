/*
 * Registers an autoreg account for the device id and stores its sign-in answer in UserAuthStore,
 * so later API calls run as that account; returns the id from registration.
 */
package ru.torbevik.net

import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get
import ru.torbevik.net.model.auth.AuthRequest
import ru.torbevik.net.model.auth.RegisterRequest
import ru.torbevik.auth.store.UserAuthStore

/** Signs the app in as the autoreg account of [device], as the splash does for a new device; gives its user id. */
fun signInAutoreg(device: String): Long = runBlocking {
    val api = get(MyBookApi::class.java)
    val id = api.registration(RegisterRequest.autoregRegisterRequest(device)).await().body()!!.id
    get(UserAuthStore::class.java).setUserAuth(api.authorization(AuthRequest.autoregAuthRequest(device)).await().body()!!)
    id
}

/*
 * Wraps the token in an AuthAutoLoginRequest and suspends until MyBookApi.autoLogin answers. The
 * Response is returned without checking its status.
 */
package ru.torbevik.core.login.api

import retrofit2.Response
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.UserAuth
import ru.torbevik.net.model.auth.AuthAutoLoginRequest

/**
 * Signs in with a one-time login token (from a deep link) through `account/auto-login/`; the
 * response is handed back as it came, so the caller can read the error body of a refused token.
 */
class LoginByTokenApi(private val api: MyBookApi) {

    suspend fun login(token: String): Response<UserAuth> =
        api.autoLogin(AuthAutoLoginRequest(token)).await()
}

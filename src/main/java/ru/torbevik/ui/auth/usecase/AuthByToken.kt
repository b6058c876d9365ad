/*
 * Turns a login token into new credentials for the current auto-registered user. authorize reads
 * the stored profile and stored auth, then calls the login API and passes the old and new auth to
 * SetAuthAndMergeProfile.execute. A 400 response is mapped to one of the three nested exceptions
 * by text in its error body.
 */
package ru.torbevik.ui.auth.usecase

import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.core.login.api.LoginByTokenApi
import ru.torbevik.feature.profile.interactor.GetProfile

class AuthByToken(
    private val loginByToken: LoginByTokenApi,
    private val getProfile: GetProfile,
    private val setAuthAndUpdateProfile: SetAuthAndMergeProfile,
    private val authorizationCredentialsGateway: UserAuthStore,
) {
    suspend fun authorize(token: String): Boolean {
        val profile = getProfile()!!
        // When the profile is not autoreg, the login API is never called and nothing is saved.
        if (!profile.isAutoreg) {
            return false
        }
        val currentAuth = authorizationCredentialsGateway.get()
            ?: error("Can't be null cause we had created autoreg at previous step")

        val response = loginByToken.login(token)
        if (response.code() == 400) {
            val error = response.errorBody()?.string().orEmpty()
            if (error.contains("Invalid user")) {
                throw AuthDifferentAccountException()
            } else if (error.contains("Invalid region")) {
                throw AuthForeignRegionException()
            } else {
                // This is the fallback for any 400 whose body lacks both markers, including a
                // missing body, which orEmpty turns into "".
                throw AuthTokenExpiredException()
            }
        }
        val newAuth = response.body() ?: error("Must be not null, $token")

        setAuthAndUpdateProfile.execute(currentAuth, newAuth)

        return true
    }

    class AuthDifferentAccountException : Exception()

    class AuthForeignRegionException : Exception()

    class AuthTokenExpiredException : Exception()
}

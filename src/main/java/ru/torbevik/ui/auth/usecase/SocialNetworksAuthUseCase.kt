/*
 * Signs a user in through a social network, first creating and saving an auto-registered account
 * when the application holds no auth. Registration, social auth, data refetch and profile load run
 * in order inside runCatching. On success the profile is applied and caches cleared; on failure
 * the error is rethrown, wrapped.
 */
package ru.torbevik.ui.auth.usecase

import ru.torbevik.MyBookApplication
import ru.torbevik.data.AuthRepository
import ru.torbevik.data.interactor.GetRequiredDataUseCase

class SocialNetworksAuthUseCase(
    private val authRepository: AuthRepository,
    private val application: MyBookApplication,
    private val getRequiredDataUseCase: GetRequiredDataUseCase
) {
    suspend fun socialAuth(type: String, email: String, socialToken: String, fake: Boolean? = null) {
        // This is read before anything is saved, so the failure branch clears user data only when
        // this call created the autoreg account.
        val autoreg = !application.hasUserAuth()
        runCatching { // TODO нельзя обработать Throwable
            if (autoreg) {
                authRepository.registerAutoreg()
                val autoregAuth = authRepository.authAutoreg()
                application.saveUserAuth(autoregAuth)
            }
            val auth = authRepository.socialAuth(type, email, socialToken, fake)
            application.saveUserAuth(auth)
            getRequiredDataUseCase.invalidateAndObtainCache()

            authRepository.loadProfile()
        }.fold(
            onSuccess = { profile ->
                application.updateProfile(profile)

                application.clearAllCaches()
            },
            onFailure = { e ->
                if (autoreg) {
                    application.clearUserData()
                }
                throw Exception("Error while authorizing user via social network ", e)
            }
        )
    }
}

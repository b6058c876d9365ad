/*
 * Runs the autoreg registration and authorization flow only when no local profile exists yet.
 */
package ru.torbevik.partner.usecase

import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.data.AuthRepository
import ru.torbevik.feature.profile.repository.LocalProfileGateway

internal class CreateAutoregAndAuthorizeUseCase(
    private val authRepository: AuthRepository,
    private val authorizationCredentialsGateway: UserAuthStore,
    private val localProfileGateway: LocalProfileGateway,
) {
    suspend fun run() {
        // An existing profile makes the call a no-op, so repeated runs never register twice.
        if (localProfileGateway.hasProfile()) {
            return
        }
        // сбрасываем текущую авторизацию перед авторегистрацией
        authorizationCredentialsGateway.setUserAuth(null)
        val profile = authRepository.registerAutoreg()
        val newAuth = authRepository.authAutoreg()
        authRepository.saveUserAuth(newAuth)
        // The profile is stored last, so if any earlier call throws, hasProfile stays false and
        // the next run retries.
        localProfileGateway.setProfile(profile)
    }
}

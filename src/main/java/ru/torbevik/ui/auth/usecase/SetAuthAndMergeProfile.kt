/*
 * Replaces the stored credentials with those merged from an auto-registered account and a newly
 * obtained one. execute saves the current auth to both the store and the repository, then calls
 * mergeAutoreg with the new token and saves its result. Only after that does it refetch required
 * data, reload and save the profile, and clear every CacheManager cache.
 */
package ru.torbevik.ui.auth.usecase

import ru.torbevik.MyBookApplication
import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.data.AuthRepository
import ru.torbevik.data.interactor.GetRequiredDataUseCase
import ru.torbevik.net.model.UserAuth
import ru.torbevik.gang018.utils.cache.CacheManager

class SetAuthAndMergeProfile(
    private val getRequiredDataUseCase: GetRequiredDataUseCase,
    private val authRepository: AuthRepository,
    private val authorizationCredentialsGateway: UserAuthStore
) {
    suspend fun execute(currentAuth: UserAuth, newAuth: UserAuth) {
        authorizationCredentialsGateway.setUserAuth(currentAuth)
        authRepository.saveUserAuth(currentAuth)
        authRepository.saveUserAuth(authRepository.mergeAutoreg(newAuth.token)) // Merge autoreg data

        getRequiredDataUseCase.invalidateAndObtainCache()

        authRepository.saveProfile(authRepository.loadProfile()) // Load new user profile

        CacheManager.getInstance().clearAll() // Clear all cache
    }
}

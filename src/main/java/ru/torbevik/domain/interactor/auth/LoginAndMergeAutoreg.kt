/*
 * Logs in with email and password, then merges the autoreg account into the new login. Autoreg
 * credentials are ensured first. The new credentials are put in the store only for the region
 * check, and the autoreg ones are restored on every path before mergeAutoreg runs and its result
 * is saved.
 */
package ru.torbevik.domain.interactor.auth

import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.data.interactor.GetServiceInfoUseCase
import ru.torbevik.partner.usecase.CreateAutoregAndAuthorizeUseCase
import ru.torbevik.data.AuthRepository
import ru.torbevik.net.model.UserAuth

internal class LoginAndMergeAutoreg(
    private val authRepository: AuthRepository,
    private val createAutoregAndAuthorizeUseCase: CreateAutoregAndAuthorizeUseCase,
    private val authorizationCredentialsGateway: UserAuthStore,
    private val getServiceInfoUseCase: GetServiceInfoUseCase,
) {

    suspend operator fun invoke(email: String, password: String) {
        if (authorizationCredentialsGateway.get() == null) {
            // With no stored credentials, the autoreg use case runs so that the following get()
            // returns a value.
            createAutoregAndAuthorizeUseCase.run()
        }
        val autoregAuth = authorizationCredentialsGateway.get()
            ?: error("can't be null cause we had created autoreg at previous step)")
        val newAuth: UserAuth = authRepository.authUser(email, password)

        // Switch to the new credentials only to check their region, then restore the autoreg ones
        authorizationCredentialsGateway.setUserAuth(newAuth)
        // If the check fails, the autoreg credentials are still restored before the error is
        // rethrown.
        val regionChanged = try {
            isRegionChanged()
        } catch (e: Throwable) {
            authorizationCredentialsGateway.setUserAuth(autoregAuth)
            throw e
        }
        if (regionChanged) {
            authorizationCredentialsGateway.setUserAuth(autoregAuth)
            throw UsersWithDifferentRegionMergeException()
        }
        authorizationCredentialsGateway.setUserAuth(autoregAuth)

        val auth = authRepository.mergeAutoreg(newAuth.token)
        authRepository.saveUserAuth(auth)
    }

    // Compares the cached region with the one returned for the current credentials
    private suspend fun isRegionChanged(): Boolean {
        // Needs cached service info. The !! throws a NullPointerException if none exists, and the
        // catch above then restores the autoreg credentials.
        val firstRegion = getServiceInfoUseCase.getCached()!!.region
        val region = getServiceInfoUseCase.get().region

        return firstRegion.name != region.name
    }

    class UsersWithDifferentRegionMergeException : Exception()

}

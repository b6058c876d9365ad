package ru.torbevik.domain.interactor.auth

import credentials.AuthorizationCredentialsGateway

import serviceinfo.GetServiceInfoUseCase

import autoreg.CreateAutoregAndAuthorizeUseCase

import ru.torbevik.data.AuthRepository
import ru.torbevik.net.model.UserAuth

class LoginAndMergeAutoreg(
    private val authRepository: AuthRepository,
    private val createAutoregAndAuthorizeUseCase: CreateAutoregAndAuthorizeUseCase,
    private val authorizationCredentialsGateway: AuthorizationCredentialsGateway,
    private val getServiceInfoUseCase: GetServiceInfoUseCase,
) {

    /**
     * Logs in while keeping the autoreg session active, so the autoreg account ends up merged with
     * the given account. Any existing login is reused as the autoreg.
     */
    suspend operator fun invoke(email: String, password: String) {
        if (!authRepository.isLoggedIn()) {
            createAutoregAndAuthorizeUseCase()
        }
        // The gateway holds the credentials that were current before login, taken after the
        // autoreg step so they are present.
        val autoregAuth = authorizationCredentialsGateway.get()
            ?: error("can't be null cause we had created autoreg at previous step)")
        val newAuth: UserAuth = authRepository.login(email, password)

        // Switch to the new credentials only to check their region, then restore the autoreg ones
        authorizationCredentialsGateway.set(newAuth)
        // On a region mismatch the autoreg credentials are restored before throwing, so the
        // session is left unchanged.
        if (isRegionChanged()) {
            authorizationCredentialsGateway.set(autoregAuth)
            throw UsersWithDifferentRegionMergeException()
        }
        authorizationCredentialsGateway.set(autoregAuth)

        // Fetched while the autoreg credentials are active again, then persisted.
        val auth = authRepository.getUserAuth(newAuth.token)
        authRepository.saveAuth(auth)
    }

    // Compares the cached region with the one returned for the current credentials
    private suspend fun isRegionChanged(): Boolean {
        // Throws if no service info is cached yet; it is compared against a fresh fetch made with
        // the newly set credentials.
        val firstRegion = getServiceInfoUseCase.getCachedServiceInfo()!!.region
        val region = getServiceInfoUseCase.getServiceInfo().region

        return firstRegion.name != region.name
    }

    class UsersWithDifferentRegionMergeException : Exception()

}

/*
 * Drives the sign-in screen through three flows: password login, login that merges the current
 * autoregistered account into the real one, and social-network login. Each flow runs in
 * viewModelScope and raises loadingState while it works. On success it goes through
 * completeSignIn. On failure it restores the credentials and profile captured before the attempt,
 * then goes through handleSignInError. login first checks that the account exists and may stop at
 * successEvent, leaving the UI to choose loginAndMerge or loginWithoutMerge.
 */
package ru.torbevik.ui.auth.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ru.torbevik.common.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.data.AuthRepository
import ru.torbevik.data.interactor.GetRequiredDataUseCase
import ru.torbevik.data.interactor.GetServiceInfoUseCase
import ru.torbevik.auth.logout.ClearUserDataUseCase
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.model.profile.hasAnyActiveSubscription
import ru.torbevik.ui.auth.usecase.SocialNetworksAuthUseCase
import timber.log.Timber

internal class SignInViewModel(
    private val profileGateway: LocalProfileGateway,
    private val authRepository: AuthRepository,
    private val socialNetworksAuthUseCase: SocialNetworksAuthUseCase,
    private val getServiceInfoUseCase: GetServiceInfoUseCase,
    private val getRequiredDataUseCase: GetRequiredDataUseCase,
    private val authorizationCredentialsGateway: UserAuthStore,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val isUserAuthorizedGateway: IsUserAuthorizedGateway
) : ViewModel() {

    val loadingState = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = loadingState
    val successEvent = SingleLiveEvent<Unit>()
    val mergeDoneEvent = SingleLiveEvent<Unit>()
    val signedInEvent = SingleLiveEvent<Unit>()
    val signInFailedEvent = SingleLiveEvent<Unit>()
    val signInErrorEvent = SingleLiveEvent<Throwable>()
    val messageResEvent = SingleLiveEvent<Int>()

    /**
     * Starts true. While it is true, login for a profile with books or an active subscription only
     * emits successEvent; clearFirstLaunch makes later calls go straight to loginWithoutMerge.
     */
    private val firstLaunch = MutableLiveData(true)
    val loginValue = MutableLiveData<String>()
    val passwordValue = MutableLiveData<String>()

    /**
     * Shared success path: it runs logout and the user-data clearing use case first, then emits
     * signedInEvent, and only then stores the authorized flag.
     */
    private fun completeSignIn() {
        authRepository.logout()
        clearUserDataUseCase()
        signedInEvent.value = Unit
        isUserAuthorizedGateway.setAuthorized(true)
    }

    /**
     * Shared failure path: it logs the wrapped error, passes the throwable to observers, clears
     * loading, then emits the failure event.
     */
    private fun handleSignInError(error: Throwable) {
        Timber.e(Exception("Can't sign in", error))
        signInErrorEvent.value = error
        loadingState.value = false
        signInFailedEvent.value = Unit
    }


    internal suspend fun authAutoreg() {
        val userAuth = authRepository.authAutoreg()
        authRepository.saveUserAuth(userAuth)
    }

    fun clearFirstLaunch() {
        firstLaunch.value = false
    }

    internal suspend fun isRegionChanged(): Boolean {
        // Compares the cached region name with a freshly loaded one. A null from either call
        // throws at !!, which loginAndMerge treats as a sign-in failure.
        return getServiceInfoUseCase.get()!!.region.name != getServiceInfoUseCase.loadFromSource()!!.region.name
    }

    internal suspend fun loadRequiredData() {
        // The cache is invalidated before the profile is reloaded and saved. Exceptions propagate
        // into the caller's runCatching.
        getRequiredDataUseCase.invalidateAndObtainCache()
        authRepository.saveProfile(authRepository.loadProfile())
    }

    fun login(login: String, password: String) {
        loadingState.value = true
        viewModelScope.launch {
            loginValue.value = login
            passwordValue.value = password
            // A failed existence check is reported through handleSignInError, which also turns
            // loading off.
            val isUserExists = try {
                authRepository.checkIsUserExists(login)
            } catch (e: Throwable) {
                handleSignInError(e)
                return@launch
            }
            if (!isUserExists) {
                loadingState.value = false
                messageResEvent.value = R.string.error_auth_user_isnt_exist
                return@launch
            }
            val profile = profileGateway.getProfile()
            val hasBooks = authRepository.isCurrentUserHasBooks()
            // Example: profile present, no books, active subscription, firstLaunch true gives
            // loading off and successEvent only. With firstLaunch false it signs in without
            // merging. A null profile always signs in without merging.
            if (profile != null && (hasBooks || profile.hasAnyActiveSubscription())) {
                if (firstLaunch.value!!)  {
                    loadingState.value = false
                    successEvent.value = Unit
                } else {
                    loginWithoutMerge(login, password)
                }
            } else {
                loginWithoutMerge(login, password)
            }
        }
    }

    /**
     * Returns the Job so the caller can wait for or cancel the merge.
     */
    fun loginAndMerge(login: String, password: String): Job = viewModelScope.launch {
        loadingState.value = true
        // The current credentials and profile are kept so onFailure can put them back.
        val oldUserAuth = authorizationCredentialsGateway.get()           //need for revert
        val oldUserProfile = profileGateway.getProfile()
        runCatching {
            // The merge needs an autoregistered account, so one is created and saved when nobody
            // is logged in.
            if (!authRepository.isLoggedIn) {
                authAutoreg()
            }
            val autoregUserAuth = authorizationCredentialsGateway.get()
                ?: error("can't be null cause we had created autoreg at previous step)")
            val userAuth = authRepository.authUser(login, password)
            // The real user's credentials stay stored while the region check runs.
            authorizationCredentialsGateway.setUserAuth(userAuth)
            // On a region change the autoreg credentials are restored and mergeDoneEvent fires.
            // return@launch leaves the whole coroutine, skipping onSuccess, onFailure and the
            // loading reset.
            if (isRegionChanged()) {
                authorizationCredentialsGateway.setUserAuth(autoregUserAuth)
                mergeDoneEvent.value = Unit
                return@launch
            }
            authorizationCredentialsGateway.setUserAuth(autoregUserAuth)
            // The merge is called while the autoreg credentials are stored, passing the real
            // user's token. The merged result is then saved as the session.
            val resultUserAuth = authRepository.mergeAutoreg(userAuth.token)
            authRepository.saveUserAuth(resultUserAuth)
            loadRequiredData()
        }.onSuccess {
            completeSignIn()
        }.onFailure { error ->
            authorizationCredentialsGateway.setUserAuth(oldUserAuth)
            authRepository.saveProfile(oldUserProfile)
            handleSignInError(error)
        }
        loadingState.value = false
    }

    /**
     * Signs in with the given credentials without merging, using the same snapshot, rollback and
     * completion steps as loginAndMerge.
     */
    fun loginWithoutMerge(login: String, password: String): Job = viewModelScope.launch {
        loadingState.value = true
        val oldUserAuth = authorizationCredentialsGateway.get()
        val oldUserProfile = profileGateway.getProfile()
        runCatching {
            val userAuth = authRepository.authUser(login, password)
            // An existing session is cleared with null before the new credentials are set.
            if (authRepository.isLoggedIn) {
                authorizationCredentialsGateway.setUserAuth(null)
            }
            authorizationCredentialsGateway.setUserAuth(userAuth)
            authRepository.saveUserAuth(userAuth)
            loadRequiredData()
        }.onSuccess {
            completeSignIn()
        }.onFailure { error ->
            authorizationCredentialsGateway.setUserAuth(oldUserAuth)
            authRepository.saveProfile(oldUserProfile)
            handleSignInError(error)
        }
        loadingState.value = false
    }

    fun socialAuth(provider: String, token: String, leCode: String) {
        loadingState.value = true
        viewModelScope.launch {
            val oldUserAuth = authorizationCredentialsGateway.get()
            val oldUserProfile = profileGateway.getProfile()
            runCatching {
                // Any exception from the social auth use case or from loading data lands in
                // onFailure, restoring the snapshots taken before the attempt.
                socialNetworksAuthUseCase.socialAuth(provider, token, leCode)
                loadRequiredData()
            }.onSuccess {
                completeSignIn()
            }.onFailure { error ->
                authorizationCredentialsGateway.setUserAuth(oldUserAuth)
                authRepository.saveProfile(oldUserProfile)
                handleSignInError(error)
            }
            loadingState.value = false
        }
    }
}

/*
 * Turns an incoming Intent into one-shot UI events: a push or app deep link becomes an auth state,
 * login and error messages come from resources, and with neither the last opened text book is
 * posted. Both entry points run handlePush before handleDeepLink on viewModelScope. That order
 * matters because handleDeepLink reads the authState that handlePush just wrote. The LiveEvent
 * fields at the bottom are the only output.
 */
package ru.torbevik.lastplayed

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.hadilq.liveevent.LiveEvent
import ru.torbevik.R
import ru.torbevik.features.attribution.deeplink.domain.DeleteDeferredDeepLink
import ru.torbevik.features.attribution.deeplink.domain.GetDeferredDeepLink
import ru.torbevik.features.attribution.deeplink.domain.GetDeferredFirebaseDynamicLinksUri
import ru.torbevik.ui.push.switches.AuthState
import ru.torbevik.ui.push.switches.DeepLinkResult
import ru.torbevik.domain.deeplink.usecase.GetAppDeepLink
import ru.torbevik.domain.deeplink.usecase.GetDeeplinkLoginToken
import ru.torbevik.domain.deeplink.usecase.GetPushDeepLink
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.auth.usecase.AuthByToken
import ru.torbevik.switchmap.GetLastOpenedTextBook
import timber.log.Timber

internal class MainActivityViewModel(
    private val resources: Resources,
    private val getPushDeepLink: GetPushDeepLink,
    private val getAppDeepLink: GetAppDeepLink,
    private val deleteDeferredDeepLink: DeleteDeferredDeepLink,
    private val getDeferredFirebaseDynamicLinksUri: GetDeferredFirebaseDynamicLinksUri,
    private val getDeferredDeepLink: GetDeferredDeepLink,
    private val getDeeplinkLoginToken: GetDeeplinkLoginToken,
    private val authByToken: AuthByToken,
    private val getLastOpenedTextBook: GetLastOpenedTextBook
) : ViewModel() {

    private suspend fun handlePush(intent: Intent): Boolean {
        // Stores the push result even when it is null, so a null clears any earlier state before
        // the deep link step reads it.
        authState.value = getPushDeepLink.run(intent)

        return authState.value != null
    }

    /**
     * @return returns `false` if deeplink was not handled and any other method should be used to restore the proper state
     */
    private suspend fun handleDeepLink(intent: Intent): Boolean {
        // The URI comes from the first non-null of three sources: the intent's data, a stored
        // deferred deep link, then the deferred dynamic link URI.
        val intentUri: Uri? = if (intent.data != null) {
            intent.data
        } else {
            val deferredDeeplink = getDeferredDeepLink.run()
            // Deleted as soon as it is read, so a stored link is consumed by one handling only.
            deleteDeferredDeepLink.run()

            deferredDeeplink
        }

        val deepLinkUri: Uri? = if (intentUri != null) {
            intentUri
        } else {
            // A failing lookup is logged and treated as no link, so the caller falls back instead
            // of the launched coroutine failing.
            runCatching { getDeferredFirebaseDynamicLinksUri.run(intent) }.getOrElse { error ->
                Timber.e(
                    Exception("Get dynamic links failed on intent: [$intent]", error)
                )
                null
            }
        }

        if (deepLinkUri == null || deepLinkUri == Uri.EMPTY) return false

        // Relies on handlePush having run first: a push result flagged as malformed makes the link
        // count as handled, with only an error message.
        if (authState.value == DeepLinkResult.SHOW_MALFORMED_DEEP_LINK_ERROR) {
            deepLinkErrorMessage.value = resources.getString(R.string.deep_link_broken_message)
            return true
        }

        val loginToken = getDeeplinkLoginToken.run(deepLinkUri)

        // With a login token the method always returns true. Foreign region and expired tokens
        // stop at an error message, while a different account or any other exception still
        // navigates via getAppDeepLink.
        if (loginToken != null) {
            try {
                val authSuccess = authByToken.authorize(loginToken)
                if (authSuccess) {
                    loginMessage.value = resources.getString(R.string.auth_login_success)
                }
                authState.value = getAppDeepLink.run(deepLinkUri)
            } catch (e: AuthByToken.AuthForeignRegionException) {
                authErrorMessage.value =
                    resources.getString(R.string.auth_by_token_error_another_region)
            } catch (e: AuthByToken.AuthDifferentAccountException) {
                loginMessage.value =
                    resources.getString(R.string.auth_by_token_error_different_account)
                authState.value = getAppDeepLink.run(deepLinkUri)
            } catch (e: AuthByToken.AuthTokenExpiredException) {
                authErrorMessage.value = resources.getString(R.string.auth_by_token_error_expired)
            } catch (e: Exception) {
                Timber.e(Exception("Error while auth by token", e))
                authState.value = getAppDeepLink.run(deepLinkUri)
            }

            return true
        }

        authState.value = getAppDeepLink.run(deepLinkUri)

        return true
    }

    private suspend fun loadLastOpenedBook() {
        // Starts a separate coroutine, so the caller does not wait for the book lookup; a null
        // result posts nothing.
        viewModelScope.launch {
            val lastOpenedBook = getLastOpenedTextBook()
            if (lastOpenedBook != null) {
                this@MainActivityViewModel.lastOpenedBook.value = lastOpenedBook
            }
        }
    }

    fun onNewIntent(intent: Intent) {
        viewModelScope.launch {
            // Return values are ignored here, so a new intent without a push or a link does not
            // reload the last book.
            handlePush(intent)
            handleDeepLink(intent)
        }
    }

    /**
     * @return the job that handles the push and the deep link of [intent]
     */
    fun onScreenCreate(intent: Intent): Job {
        return viewModelScope.launch {
            val hasPush = handlePush(intent)
            val hasDeepLink = handleDeepLink(intent)

            if (!hasPush && !hasDeepLink) {
                loadLastOpenedBook()
            }

            if (hasDeepLink) {
                // Clearing the data stops a later call with this same intent from handling the URI
                // again.
                intent.data = null
            }
        }
    }

    val loginMessage = LiveEvent<String?>()
    val authState = LiveEvent<AuthState?>()
    val deepLinkErrorMessage = LiveEvent<String>()
    val lastOpenedBook = LiveEvent<BookInfo?>()
    val authErrorMessage = LiveEvent<String?>()
}

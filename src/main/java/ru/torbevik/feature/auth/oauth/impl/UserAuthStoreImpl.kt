/*
 * Keeps the signed-in user's auth in memory and mirrors it onto the OAuth consumer, so signing
 * follows login state.
 */
package ru.torbevik.feature.auth.oauth.impl

import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.net.model.UserAuth
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer

internal class UserAuthStoreImpl(
        private val okHttpOAuthConsumer: OkHttpOAuthConsumer
) : UserAuthStore {

    private var userAuth: UserAuth? = null

    override fun get(): UserAuth? = userAuth

    override fun setUserAuth(userAuth: UserAuth?) {
        this.userAuth = userAuth
        // Null clears the token and secret, so later requests are no longer signed with the
        // previous user's token.
        if (userAuth == null) {
            okHttpOAuthConsumer.setTokenWithSecret(null, null)
        } else {
            okHttpOAuthConsumer.setTokenWithSecret(userAuth.token, userAuth.secret)
        }
    }
}

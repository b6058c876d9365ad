/*
 * Registers the OAuth signing setup in Koin: one shared OkHttpOAuthConsumer feeds both the request
 * interceptor and the token store.
 */
package ru.torbevik.feature.auth.oauth

import oauth.signpost.OAuthConsumer
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.auth.provider.NameSource
import ru.torbevik.auth.provider.TitleSource
import ru.torbevik.auth.provider.UserAuthProvider
import ru.torbevik.feature.auth.oauth.impl.OAuthInterceptor
import ru.torbevik.feature.auth.oauth.impl.UserAuthStoreImpl
import ru.torbevik.auth.oauth.OAuthRequestSigner
import ru.torbevik.auth.store.UserAuthStore
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor

object KoinModules {
val module: Module = module {
    factory { OAuthInterceptor(SigningInterceptor(get<OkHttpOAuthConsumer>())) }
    factory<OAuthConsumer> { get<OkHttpOAuthConsumer>() }
    // A singleton, so the tokens set through UserAuthStoreImpl are the same ones
    // SigningInterceptor uses to sign requests.
    single {
        OkHttpOAuthConsumer(
            get<NameSource>().getSourceName(),
            get<TitleSource>().getDisplayName()
        )
            .also { it.setSigningStrategy(OAuthRequestSigner()) }
    }
    // get() resolves the same OkHttpOAuthConsumer singleton from the constructor's parameter type.
    single<UserAuthStore> { UserAuthStoreImpl(get()) }
    factory { UserAuthProvider(get()) }
}
}

/*
 * Registers the login API, deep-link use cases, view models and last-opened and last-played book
 * use cases in one Koin module that getModule returns.
 */
package ru.torbevik.lastplayed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.core.login.api.LoginByTokenApi
import ru.torbevik.domain.deeplink.usecase.GetAppDeepLink
import ru.torbevik.domain.deeplink.usecase.GetDeeplinkLoginToken
import ru.torbevik.domain.deeplink.usecase.GetPushDeepLink
import ru.torbevik.switchmap.GetLastOpenedTextBook
import ru.torbevik.switchmap.GetLastPlayedAudioBook
import ru.galtezo.audioplayer.domain.interactor.GetAudioBook

private val module = module {

    // A factory creates a new instance on each lookup, and each get() resolves one constructor
    // argument by its type.
    factory { LoginByTokenApi(get()) }

    factory { GetPushDeepLink() }
    factory { GetAppDeepLink() }
    factory { GetDeeplinkLoginToken() }

    viewModel { MainActivityViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }

    viewModel { LastPlayedAudioBookViewModel(get()) }

    viewModel { PlayerStateViewModel() }

    factory { GetLastOpenedTextBook(get(), get(), get(), get()) }

    // The type of the second argument is given explicitly as GetAudioBook.
    factory { GetLastPlayedAudioBook(get(), get<GetAudioBook>(), get(), get()) }
}

fun getModule(): Module {
    return module
}

/*
 * Registers Koin factory definitions for the authentication, login and logout objects. Every
 * definition here is a factory, so each lookup builds a new instance and resolves its dependencies
 * again at that moment. Types such as MyBookApi, UserAuthStore, AppDatabase and the "deviceId"
 * string come from modules loaded alongside this one, and a missing definition fails only when the
 * object is requested.
 */
package ru.torbevik.di.modules2

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.base.AuthStateTrackingActivity
import ru.torbevik.auth.provider.NameSource
import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.dashboard.domain.interactor.DashboardCaches
import ru.torbevik.core.login.api.LoginByTokenApi
import ru.torbevik.auth.logout.ClearUserDataUseCase
import ru.torbevik.auth.logout.ContextStorage
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.auth.logout.ProfileCache
import ru.torbevik.feature.auth.limiting.profile.ProfileLinkListener
import ru.torbevik.textbook.files.DeleteAllFiles
import ru.torbevik.userdevices.domain.DropUserDeviceCache
import ru.torbevik.data.AuthRepository
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.data.interactor.GetRequiredDataUseCase
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.gang018.utils.cache.CacheManager
import ru.torbevik.net.AuthStateChangeObserverImpl
import ru.torbevik.net.AuthStateGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.push.PushRegistrar
import ru.torbevik.ui.auth.usecase.AuthByToken
import ru.torbevik.ui.auth.usecase.SetAuthAndMergeProfile

val authModule = module {

    factory {
        // The device id is looked up as a String qualified by "deviceId", so a plain String
        // definition will not match it.
        AuthRepository(
            get<MyBookApi>(),
            get<CacheManager.ProfileCache>(),
            get<NameSource>(),
            get<String>(named("deviceId"))
        )
    }
    // Bound to the interface type, so callers must request AuthStateObserver rather than the
    // implementation; androidContext() needs the context registered when Koin starts.
    factory<AuthStateTrackingActivity.AuthStateObserver> {
        AuthStateChangeObserverImpl(androidContext(), get<AuthStateGateway>())
    }
    factory {
        IsUserAuthorizedGateway(
            // the preferences instance is chosen by the "auth" parameter
            get<SharedPreferences> { parametersOf("auth") },
            get<LocalProfileGateway>()
        )
    }
    factory {
        SetAuthAndMergeProfile(
            get<GetRequiredDataUseCase>(),
            get<AuthRepository>(),
            get<UserAuthStore>()
        )
    }
    factory {
        // Resolving AuthByToken also builds a new SetAuthAndMergeProfile, which in turn builds a
        // new AuthRepository.
        AuthByToken(
            get<LoginByTokenApi>(),
            get<GetProfile>(),
            get<SetAuthAndMergeProfile>(),
            get<UserAuthStore>()
        )
    }

    factory {
        val dropUserDeviceCache = get<DropUserDeviceCache>()
        // ClearUserDataUseCase gathers database, push, profile, file and cache dependencies in one
        // place, and each lookup gets fresh ones.
        ClearUserDataUseCase(
            androidContext(),
            get<AppDatabase>(),
            get<PushRegistrar>(),
            get<ProfileCache>(),
            get<DeleteAllFiles>(),
            get<DashboardCaches>(),
            dropUserDeviceCache
        )
    }
    // ContextStorage is handed out under the ProfileLinkListener type and takes its Context from
    // the container.
    factory<ProfileLinkListener> { ContextStorage(get<Context>()) }
}

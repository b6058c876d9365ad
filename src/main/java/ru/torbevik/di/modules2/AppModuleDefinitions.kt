/*
 * Registers the application's root-scope Koin definitions by building each BeanDefinition by hand
 * and saving it straight into the module's rootScope, instead of using the single/factory DSL.
 * AppModuleDefinitions has the shape (Module) -> Unit, so invoking it on a module runs
 * defineDefinitions once against that module. Definitions marked Kind.Single give one lazily
 * created instance shared across lookups; Kind.Factory runs its lambda again on every lookup.
 * Dependencies named through get<>() or androidContext() are resolved only when a definition is
 * requested, so the order of saves does not matter. Types such as Context, GetServiceInfoUseCase,
 * GetProductsUseCase, SafelyCacheUserDevices and DownloadManager must be registered elsewhere by
 * the time they are requested, or Koin's resolution fails.
 */
package ru.torbevik.di.modules2

import org.koin.android.ext.koin.androidContext
import android.content.Context
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import ru.torbevik.MyBookApplication
import ru.torbevik.interactor.locale.LocaleProvider
import ru.torbevik.cache.products.GetProductsUseCase
import ru.torbevik.repository.FlagGateway
import ru.torbevik.data.GoogleApiAvailabilityChecker
import ru.torbevik.data.GoogleApiAvailabilityGatewayImpl
import ru.torbevik.data.interactor.GetRequiredDataUseCase
import ru.torbevik.data.interactor.GetServiceInfoUseCase
import ru.torbevik.data.repository.AppLocaleProvider
import ru.torbevik.data.usecase.AwaitNetworkConnectedUseCase
import ru.torbevik.data.usecase.GetNetworkStateUseCase
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.auth.logout.ProfileCache
import ru.torbevik.userdevices.domain.SafelyCacheUserDevices
import ru.torbevik.net.push.PushRegistrar
import ru.torbevik.net.registration.PushInitializer
import com.google.android.exoplayer2.offline.DownloadManager
import ru.torbevik.util.lifecycle.AppLifecycleObserver

/**
 * Implementing the function type lets this object be passed wherever a module declaration lambda
 * is expected, as the moduleDeclaration argument of module().
 */
internal object AppModuleDefinitions : (Module) -> Unit {
    override fun invoke(moduleDsl: Module) {
        with(moduleDsl) {
            defineDefinitions(moduleDsl)
        }
    }

    /**
     * Every definition below passes override = false, so saving a second definition of the same
     * primary type into the root scope is treated by Koin as a conflict rather than silently
     * replacing the first.
     */
    private fun defineDefinitions(moduleDsl: Module) {
        // LocaleGateway is a single, so every consumer, including each LocaleProvider built below,
        // shares one AppLocaleProvider instance created on first request.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = LocaleGateway::class,
                definition = { AppLocaleProvider() },
                kind = Kind.Single,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false,
                    createdAtStart = false
                )
            )
        )
        // A factory, so each injection gets a new LocaleProvider, but all of them wrap the same
        // single LocaleGateway saved above.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = LocaleProvider::class,
                definition = { LocaleProvider(get<LocaleGateway>()) },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false
                )
            )
        )
        // The Context comes from get<Context>(); androidContext() in the next definition looks up
        // the same registered Android Context, so the two styles resolve the same object.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = GetNetworkStateUseCase::class,
                definition = { GetNetworkStateUseCase(get<Context>()) },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false
                )
            )
        )
        // A new AwaitNetworkConnectedUseCase is built per lookup, and each one receives its own
        // freshly built GetNetworkStateUseCase, because that type is also a factory.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = AwaitNetworkConnectedUseCase::class,
                definition = { AwaitNetworkConnectedUseCase(androidContext(), get<GetNetworkStateUseCase>()) },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false
                )
            )
        )
        // The two use cases are passed as a list in the order service info, then products.
        // SafelyCacheUserDevices is resolved as soon as this factory runs, but its invoke() is
        // deferred inside the lambda until GetRequiredDataUseCase calls it.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = GetRequiredDataUseCase::class,
                definition = {
                    val getServiceInfoUseCase = get<GetServiceInfoUseCase>()
                    val getProductsUseCase = get<GetProductsUseCase>()
                    val cacheUserDevices = get<SafelyCacheUserDevices>()
                    GetRequiredDataUseCase(listOf(getServiceInfoUseCase, getProductsUseCase), { cacheUserDevices.invoke() })
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false
                )
            )
        )
        // FlagGateway is bound to GoogleApiAvailabilityGatewayImpl as a single, so the
        // availability check state it holds is created once and reused.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = FlagGateway::class,
                definition = { GoogleApiAvailabilityGatewayImpl(get<Context>()) },
                kind = Kind.Single,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false,
                    createdAtStart = false
                )
            )
        )
        // Each GoogleApiAvailabilityChecker is new per lookup, while the FlagGateway it receives
        // is the shared single above.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = GoogleApiAvailabilityChecker::class,
                definition = { GoogleApiAvailabilityChecker(get<FlagGateway>()) },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false
                )
            )
        )
        // Like AwaitNetworkConnectedUseCase, it takes its argument from androidContext(), and a
        // new ProfileCache is built on every lookup, so no state is kept between injections.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = ProfileCache::class,
                definition = { ProfileCache(androidContext()) },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false
                )
            )
        )
        // PushRegistrar has no dependencies and is a factory, so consumers never share an instance
        // through Koin.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = PushRegistrar::class,
                definition = { PushRegistrar() },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false
                )
            )
        )
        // Because PushRegistrar is a factory, each PushInitializer receives its own new
        // PushRegistrar along with the registered Context.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = PushInitializer::class,
                definition = { PushInitializer(get<Context>(), get<PushRegistrar>()) },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false
                )
            )
        )
        // Koin does not cache this factory's result; every lookup calls
        // MyBookApplication.getStorIO() again and injects whatever that static call returns.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = com.pushtorefresh.storio2.contentresolver.StorIOContentResolver::class,
                definition = { MyBookApplication.getStorIO() },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false
                )
            )
        )

        // Kind.Single with createdAtStart = false: one observer for the whole root scope, built
        // lazily on first request, holding the audio files' DownloadManager.
        moduleDsl.rootScope.save(
            BeanDefinition(
                scopeDefinition = moduleDsl.rootScope,
                primaryType = AppLifecycleObserver::class,
                definition = { AppLifecycleObserver(get<DownloadManager>()) },
                kind = Kind.Single,
                secondaryTypes = listOf(),
                options = moduleDsl.makeOptions(
                    override = false,
                    createdAtStart = false
                )
            )
        )
    }
}

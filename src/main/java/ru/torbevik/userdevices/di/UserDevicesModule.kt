/*
 * Registers the user-devices classes in a Koin module. Every entry is a factory, so each injection
 * builds a new instance. Constructor arguments are resolved from the Koin graph by type.
 */
package ru.torbevik.userdevices.di

import org.koin.dsl.module
import ru.torbevik.userdevices.gateway.UserDevicesGateway
import ru.torbevik.userdevices.gateway.UserDevicesGatewayImpl
import ru.torbevik.userdevices.domain.CacheUserDevices
import ru.torbevik.userdevices.domain.DropUserDeviceCache
import ru.torbevik.userdevices.domain.GetUserDeviceCount
import ru.torbevik.userdevices.domain.OpenUserDevicesPage
import ru.torbevik.userdevices.domain.SafelyCacheUserDevices
import ru.torbevik.userdevices.domain.UserDevicesRemoteCache
import ru.torbevik.userdevices.domain.UserDevicesRemoteSource

val UserDevicesModule = module {

    factory { OpenUserDevicesPage(get(), get()) }

    factory { UserDevicesRemoteSource(get()) }

    factory { GetUserDeviceCount(get()) }

    // Declared with the interface type, so dependents asking for UserDevicesGateway receive
    // UserDevicesGatewayImpl.
    factory<UserDevicesGateway> { UserDevicesGatewayImpl(get()) }

    factory { CacheUserDevices(get(), get()) }

    factory { SafelyCacheUserDevices(get()) }

    factory { DropUserDeviceCache(get()) }

    factory { UserDevicesRemoteCache(get()) }

}

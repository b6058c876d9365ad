/*
 * Koin resolves each get() by the constructor's parameter type, so both use cases can receive the
 * one shared WalletsGateway.
 */
package ru.torbevik.di

import org.koin.dsl.module
import ru.torbevik.wallet.usecase.GetWalletsUseCase
import ru.torbevik.wallet.usecase.RefreshWalletsUseCase
import ru.torbevik.wallet.gateway.WalletsGateway

/**
 * Registers the wallet classes; the gateway is a singleton, the use cases fresh per request.
 */
val walletsModule = module {
    single { WalletsGateway() }

    factory { GetWalletsUseCase(get()) }

    factory { RefreshWalletsUseCase(get(), get()) }
}

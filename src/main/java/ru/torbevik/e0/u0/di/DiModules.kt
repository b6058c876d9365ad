package ru.torbevik.e0.u0.di

import org.koin.dsl.module
import ru.torbevik.e0.u0.shelves.ShelvesLocalGateway
import ru.torbevik.feature.userbooks.di.koin
import ru.torbevik.modules.dependsOnModule
import ru.torbevik.sync.SyncPresenterImpl

val modules = module {
    // Created eagerly at Koin start, so enable() runs without an injection request.
    single(createdAtStart = true) {
        SyncPresenterImpl(get(), get())
            .apply {
                enable()
            }
    }

    // A new gateway for each injection.
    factory {
        ShelvesLocalGateway(get(), get())
    }
}.dependsOnModule(koin)

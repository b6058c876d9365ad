package ru.torbevik.e0.u0.di

import org.koin.dsl.module
import ru.torbevik.e0.u0.shelves.ShelvesLocalGateway
import ru.torbevik.features.userbooks.di.koin
import ru.torbevik.modules.dependsOnModule
import ru.torbevik.playerintent.SyncPresenter

val modules = module {
    // Created eagerly at Koin start, so registerEvents() runs without an injection request.
    single(createdAtStart = true) {
        SyncPresenter(get(), get())
            .apply {
                registerEvents()
            }
    }

    // A new gateway for each injection.
    factory {
        ShelvesLocalGateway(get(), get())
    }
}.dependsOnModule(koin)

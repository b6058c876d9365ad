package ru.torbevik.di.modules2

import android.content.Context
import android.content.res.Resources
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.partner.ServerPathProvider
import ru.torbevik.e0.t0.share.LinkShareClient

public val AppModule4: Module =
    module {
        // A new LinkShareClient is built on every injection. The server path is read from
        // ApplicationConfig each time, not captured once when the module is created.
        factory<LinkShareClient> {
            LinkShareClient(
                get<Context>(),
                get<Resources>(),
                get<ServerPathProvider>().getServerPath()
            )
        }
    }

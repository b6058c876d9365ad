/*
 * Wires ExoPlayer data sources into Koin as a chain of DataSource.Factory definitions, each looked
 * up by string qualifier and ending in the unqualified cache factory. Network reads go from the
 * cache through "data.source.upstream" to "data.source.authorized", which resolves each data spec
 * before "data.source.migration", which in turn wraps the HTTP-based "data.source.base". Cached
 * reads go through "data.source.reading" to "data.source.selecting", which picks
 * "data.source.encrypted" or "data.source.unencrypted" for each DataSpec. Every binding is a Koin
 * factory, so each lookup builds a new instance, and the whole chain is built only when the cache
 * factory is requested.
 */
package ru.torbevik.exoplayer.di

import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ru.torbevik.app.useragent.UserAgentProvider
import ru.torbevik.data.encryption.switchmaps.IsFileEncrypted
import ru.torbevik.exoplayer.crypto.AudioKeyProvider
import ru.torbevik.exoplayer.migration.MigrationDataSource.MigrationDataSourceFactory
import ru.torbevik.exoplayer.filesource.FileDataSourceFactory
import ru.torbevik.exoplayer.selectingsource.SelectingDataSource

/**
 * Declared as a module-declaration function so it can be handed straight to Koin's module builder.
 */
object DataSourceBindings : (Module) -> Unit {
    override fun invoke(dsl: Module) {
        with(dsl) {
            // The innermost network source; only "data.source.migration" wraps it.
            factory<DataSource.Factory>(
                qualifier = named("data.source.base"),
                definition = HttpSourceFactory
            )

            // Puts MigrationDataSourceFactory in front of the base HTTP source.
            factory<DataSource.Factory>(
                qualifier = named("data.source.migration"),
                definition = BaseSourceFactory
            )

            // Resolves each data spec before passing it to the migration source.
            factory<DataSource.Factory>(
                qualifier = named("data.source.authorized"),
                definition = MigrationSourceFactory
            )

            factory<DataSource.Factory>(
                qualifier = named("data.source.encrypted"),
                definition = ProxySourceFactory
            )

            factory<DataSource.Factory>(
                qualifier = named("data.source.unencrypted"),
                definition = FileSourceFactory
            )

            // Выбирает источник для зашифрованных или обычных файлов по DataSpec.
            factory<DataSource.Factory>(
                qualifier = named("data.source.selecting"),
                definition = SelectingSourceFactory
            )

            // Alias for "data.source.authorized", used by the cache as its upstream.
            factory<DataSource.Factory>(
                qualifier = named("data.source.upstream"),
                definition = AuthorizedSourceFactory
            )

            // Alias for "data.source.selecting", used by the cache to read cached data.
            factory<DataSource.Factory>(
                qualifier = named("data.source.reading"),
                definition = ReadingSourceFactory
            )

            // With no qualifier, a plain get<DataSource.Factory>() returns this cache factory.
            factory<DataSource.Factory>(definition = CacheSourceFactory)
        }
    }

    private object HttpSourceFactory : (Scope, DefinitionParameters) -> DataSource.Factory {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSource.Factory {
            // The user agent is read once, when the factory is created, and stays fixed in the
            // returned factory.
            val userAgentProvider: UserAgentProvider = scope.get()
            return DefaultDataSourceFactory(scope.androidContext(), userAgentProvider.getUserAgent())
        }
    }

    private object BaseSourceFactory : (Scope, DefinitionParameters) -> DataSource.Factory {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSource.Factory {
            val baseDataSourceFactory = scope.get<DataSource.Factory>(named("data.source.base"))
            return MigrationDataSourceFactory(scope.androidContext(), baseDataSourceFactory)
        }
    }

    private object MigrationSourceFactory : (Scope, DefinitionParameters) -> DataSource.Factory {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSource.Factory {
            val migrationFactory = scope.get<DataSource.Factory>(named("data.source.migration"))
            // Needs a ResolvingDataSource.Resolver binding in the same scope; if none is
            // registered, Koin throws when this definition is resolved.
            return com.google.android.exoplayer2.upstream.ResolvingDataSource.Factory(
                migrationFactory,
                scope.get<com.google.android.exoplayer2.upstream.ResolvingDataSource.Resolver>()
            )
        }
    }

    private object ProxySourceFactory : (Scope, DefinitionParameters) -> DataSource.Factory {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSource.Factory {
            // File reads that depend on keys from AudioKeyProvider, bound as the encrypted branch
            // of the selector.
            return FileDataSourceFactory(scope.get<AudioKeyProvider>())
        }
    }

    private object FileSourceFactory : (Scope, DefinitionParameters) -> DataSource.Factory {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSource.Factory {
            // A stock file source with no keys, bound as the unencrypted branch of the selector.
            return FileDataSource.Factory()
        }
    }

    private object SelectingSourceFactory : (Scope, DefinitionParameters) -> DataSource.Factory {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSource.Factory {
            val isFileEncrypted: IsFileEncrypted = scope.get()
            val encryptedFactory = scope.get<DataSource.Factory>(named("data.source.encrypted"))
            val unencryptedFactory = scope.get<DataSource.Factory>(named("data.source.unencrypted"))
            // The encrypted factory is passed first and the unencrypted one second, so the lambda
            // returns the encrypted one when isEncrypted(dataSpec) is true and the unencrypted one
            // otherwise.
            return SelectingDataSource.Factory(encryptedFactory, unencryptedFactory) { first, second, dataSpec ->
                if (isFileEncrypted.isEncrypted(dataSpec)) first else second
            }
        }
    }

    private object AuthorizedSourceFactory : (Scope, DefinitionParameters) -> DataSource.Factory {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSource.Factory {
            // Returns the same definition as "data.source.authorized", so both qualifiers build
            // the same kind of chain.
            return scope.get(named("data.source.authorized"))
        }
    }

    private object ReadingSourceFactory : (Scope, DefinitionParameters) -> DataSource.Factory {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSource.Factory {
            // Returns the same definition as "data.source.selecting".
            return scope.get(named("data.source.selecting"))
        }
    }

    private object CacheSourceFactory : (Scope, DefinitionParameters) -> DataSource.Factory {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSource.Factory {
            // A flags value of 0 sets no cache flags, and null registers no event listener; cache
            // writes go through the "data.sink.writing" sink factory resolved from the scope.
            return CacheDataSourceFactory(
                scope.get<Cache>(),
                scope.get<DataSource.Factory>(named("data.source.upstream")),
                scope.get<DataSource.Factory>(named("data.source.reading")),
                scope.get<DataSink.Factory>(named("data.sink.writing")),
                0,
                null
            )
        }
    }
}

/*
 * Koin factory function that serves the scope's DownloadCache wherever BookDownloadRepository is
 * requested.
 */
package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.download.notification.BookDownloadRepository
import ru.torbevik.feature.download.manager.data.source.memory.DownloadCache

/**
 * Exposes the single DownloadCache as BookDownloadRepository. Every get returns that same
 * instance, even though this is a factory.
 */
internal object BookDownloadRepositoryFactory : (Scope, DefinitionParameters) -> BookDownloadRepository {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): BookDownloadRepository {
        // The lookup uses the DownloadCache type, so DownloadCache must be registered under that
        // type and must implement BookDownloadRepository.
        return scope.get<DownloadCache>()
    }
}

/*
 * Builds a new DownloadStorage for Koin, ignoring scope and parameters. Registered as a single, so
 * this is one instance per container.
 */
package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.data.source.memory.DownloadStorage

internal object DownloadStorageFactory : (Scope, DefinitionParameters) -> DownloadStorage {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DownloadStorage {
        return DownloadStorage()
    }
}

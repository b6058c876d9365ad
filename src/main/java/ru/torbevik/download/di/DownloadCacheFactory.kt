/*
 * Builds a new DownloadCache for Koin, ignoring the scope and definition parameters.
 */
package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.data.source.memory.DownloadCache

internal object DownloadCacheFactory : (Scope, DefinitionParameters) -> DownloadCache {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DownloadCache {
        // Registered as a single, so this runs once per Koin container.
        return DownloadCache()
    }
}

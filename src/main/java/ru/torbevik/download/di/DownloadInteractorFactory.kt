package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.fetch.GetDownloadIdByFetch
import ru.torbevik.download.notification.DownloadProgressStore
import ru.torbevik.feature.download.manager.domain.interactor.GetDownloadId

/**
 * Supplies GetDownloadId, read from the shared DownloadProgressStore.
 */
internal object DownloadInteractorFactory : (Scope, DefinitionParameters) -> GetDownloadId {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetDownloadId {
        // This resolves to the single DownloadStorage, so ids are looked up in the same store that
        // records them.
        val progressStore = scope.get<DownloadProgressStore>()
        return GetDownloadIdByFetch(progressStore)
    }
}

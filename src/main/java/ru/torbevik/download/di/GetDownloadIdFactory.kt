/*
 * Supplies GetDownloadId as GetDownloadIdByFetch over the DownloadIdentifierGateway from the
 * resolving scope. Definition parameters are ignored.
 */
package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.fetch.GetDownloadIdByFetch
import ru.torbevik.download.notification.DownloadIdentifierGateway
import ru.torbevik.feature.download.manager.domain.interactor.GetDownloadId

/**
 * Supplies GetDownloadId, read from the shared DownloadIdentifierGateway.
 */
internal object GetDownloadIdFactory : (Scope, DefinitionParameters) -> GetDownloadId {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetDownloadId {
        // This resolves to the single DownloadStorage, so ids are looked up in the same store that
        // records them.
        val downloadIdentifierGateway = scope.get<DownloadIdentifierGateway>()
        // GetDownloadStateFactory requests GetDownloadId. When this factory is the registered
        // definition, the id that factory uses for its Fetch query comes through this
        // gateway-backed lookup.
        return GetDownloadIdByFetch(downloadIdentifierGateway)
    }
}

/*
 * Creates GetUrlForDownloadId over the DownloadIdentifierGateway taken from the resolving scope,
 * without reading definition parameters. FetchDownloadUrlFactory and WatchDownloadStatesFactory
 * both request this interactor, so both depend on whichever gateway is registered.
 */
package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.download.notification.DownloadIdentifierGateway
import ru.torbevik.feature.download.manager.domain.interactor.GetUrlForDownloadId

/**
 * Supplies GetUrlForDownloadId from the shared progress store, the same one GetDownloadId reads.
 */
internal object GetUrlForDownloadIdFactory : (Scope, DefinitionParameters) -> GetUrlForDownloadId {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetUrlForDownloadId {
        val downloadIdentifierGateway = scope.get<DownloadIdentifierGateway>()
        return GetUrlForDownloadId(downloadIdentifierGateway)
    }
}

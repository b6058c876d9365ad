/*
 * Creates GetDownloadStateByFetch from Fetch and a GetDownloadId, both taken from the resolving
 * scope. WatchDownloadStateFactory requests this GetDownloadState and combines it with the
 * WatchDownloadStates stream.
 */
package ru.torbevik.download.di

import com.tonyodev.fetch2.Fetch
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.fetch.GetDownloadStateByFetch
import ru.torbevik.feature.download.manager.domain.interactor.GetDownloadId
import ru.torbevik.feature.download.manager.domain.interactor.GetDownloadState

/**
 * Binds GetDownloadState to a Fetch query. The download id is resolved first through
 * GetDownloadId, backed by the shared progress store.
 */
internal object GetDownloadStateFactory : (Scope, DefinitionParameters) -> GetDownloadState {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetDownloadState {
        val fetch = scope.get<Fetch>()
        // Resolving GetDownloadId may in turn resolve DownloadIdentifierGateway, so that gateway
        // must be resolvable as well.
        val getDownloadId = scope.get<GetDownloadId>()
        return GetDownloadStateByFetch(fetch, getDownloadId)
    }
}

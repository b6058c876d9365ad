/*
 * Creates WatchDownloadStatesByFetch from Fetch and GetUrlForDownloadId, both taken from the
 * resolving scope. WatchDownloadStateFactory requests the resulting WatchDownloadStates.
 */
package ru.torbevik.download.di

import com.tonyodev.fetch2.Fetch
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.fetch.WatchDownloadStatesByFetch
import ru.torbevik.feature.download.manager.domain.interactor.GetUrlForDownloadId
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadStates

/**
 * Binds WatchDownloadStates to the Fetch listener. It needs GetUrlForDownloadId to map Fetch
 * download ids back to the URLs the rest of the app uses.
 */
internal object WatchDownloadStatesFactory : (Scope, DefinitionParameters) -> WatchDownloadStates {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): WatchDownloadStates {
        val fetch = scope.get<Fetch>()
        // When GetUrlForDownloadIdFactory is its definition, this also resolves
        // DownloadIdentifierGateway, so that gateway must be resolvable too.
        val getUrlForDownloadId = scope.get<GetUrlForDownloadId>()
        return WatchDownloadStatesByFetch(fetch, getUrlForDownloadId)
    }
}

/*
 * Creates FetchDownloadUrl from Fetch and a GetUrlForDownloadId, both taken from the resolving
 * scope. Definition parameters are ignored.
 */
package ru.torbevik.download.di

import com.tonyodev.fetch2.Fetch
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.fetch.FetchDownloadUrl
import ru.torbevik.feature.download.manager.domain.interactor.GetUrlForDownloadId

/**
 * Builds FetchDownloadUrl from Fetch and the URL lookup, which reads the shared progress store.
 */
internal object FetchDownloadUrlFactory : (Scope, DefinitionParameters) -> FetchDownloadUrl {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): FetchDownloadUrl {
        val fetch = scope.get<Fetch>()
        // When GetUrlForDownloadIdFactory is its definition, this lookup is built over
        // DownloadIdentifierGateway, so it reads the same id store the start factories are given.
        val getUrlForDownloadId = scope.get<GetUrlForDownloadId>()
        return FetchDownloadUrl(fetch, getUrlForDownloadId)
    }
}

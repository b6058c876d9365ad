/*
 * Koin factory function that builds the CancelDownload use case by joining the scope's Fetch
 * client with GetDownloadId into a CancelDownloadByFetch.
 */
package ru.torbevik.download.di

import com.tonyodev.fetch2.Fetch
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.fetch.CancelDownloadByFetch
import ru.torbevik.feature.download.manager.domain.interactor.CancelDownload
import ru.torbevik.feature.download.manager.domain.interactor.GetDownloadId

/**
 * Binds CancelDownload to the Fetch-based implementation. Cancelling goes through GetDownloadId,
 * so only downloads known to the progress store can be matched.
 */
internal object CancelDownloadFactory : (Scope, DefinitionParameters) -> CancelDownload {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): CancelDownload {
        val fetch = scope.get<Fetch>()
        val getDownloadId = scope.get<GetDownloadId>()
        // Arguments go in constructor order, Fetch first and GetDownloadId second; caller
        // parameters are never read, so every instance depends only on these two scope lookups.
        return CancelDownloadByFetch(fetch, getDownloadId)
    }
}

/*
 * Builds the Fetch-backed DeleteDownloadFromQueue for Koin. Each time it is resolved, it takes
 * Fetch and DownloadIdentifierGateway from the resolving scope and hands both to
 * DeleteDownloadFromQueueFetch.
 */
package ru.torbevik.download.di

import com.tonyodev.fetch2.Fetch
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.fetch.DeleteDownloadFromQueueFetch
import ru.torbevik.download.notification.DownloadIdentifierGateway
import ru.torbevik.feature.download.manager.domain.interactor.DeleteDownloadFromQueue

/**
 * Binds DeleteDownloadFromQueue to Fetch. It is given the shared progress store as well, so
 * removal covers both Fetch and the ids recorded in that store.
 */
internal object DeleteDownloadFromQueueFactory : (Scope, DefinitionParameters) -> DeleteDownloadFromQueue {

    /**
     * The function type matches a Koin definition: a scope plus the parameters given to get.
     * parametersHolder is never read, so callers need to pass no parameters.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DeleteDownloadFromQueue {
        val fetch = scope.get<Fetch>()
        val downloadIdentifierGateway = scope.get<DownloadIdentifierGateway>()
        return DeleteDownloadFromQueueFetch(fetch, downloadIdentifierGateway)
    }
}

/*
 * Creates StartDownloadMapFileByFetch from Fetch, ServerPathProvider and
 * DownloadIdentifierGateway, all taken from the resolving scope. The textbook task factory
 * requests the resulting StartDownloadMapFile.
 */
package ru.torbevik.download.di

import com.tonyodev.fetch2.Fetch
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.download.notification.DownloadIdentifierGateway
import ru.torbevik.feature.download.manager.domain.interactor.fetch.StartDownloadMapFileByFetch
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadMapFile
import ru.torbevik.partner.ServerPathProvider

/**
 * Binds StartDownloadMapFile to Fetch. Unlike StartDownloadFile, it gets no extension changer.
 */
internal object StartDownloadMapFileFactory : (Scope, DefinitionParameters) -> StartDownloadMapFile {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): StartDownloadMapFile {
        val fetch = scope.get<Fetch>()
        val serverPathProvider = scope.get<ServerPathProvider>()
        // The gateway is resolved inline. It is the same type StartDownloadFileFactory passes, so
        // map file downloads and main downloads are given the same kind of id store.
        return StartDownloadMapFileByFetch(fetch, serverPathProvider, scope.get<DownloadIdentifierGateway>())
    }
}

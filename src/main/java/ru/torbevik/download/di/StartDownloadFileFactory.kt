/*
 * Creates StartDownloadFileByFetch with four collaborators from the resolving scope: Fetch,
 * ServerPathProvider, DownloadIdentifierGateway and DownloadExtensionChanger. Both composite task
 * factories request StartDownloadFile, so when this factory is the registered definition, this is
 * where the dependencies of their main download are chosen.
 */
package ru.torbevik.download.di

import com.tonyodev.fetch2.Fetch
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.fetch.StartDownloadFileByFetch
import ru.torbevik.download.notification.DownloadIdentifierGateway
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadFile
import ru.torbevik.textbook.files.DownloadExtensionChanger
import ru.torbevik.partner.ServerPathProvider

/**
 * Binds StartDownloadFile to Fetch. It needs the server path provider to build URLs, the progress
 * store to record new ids, and the extension changer for the stored file name.
 */
internal object StartDownloadFileFactory : (Scope, DefinitionParameters) -> StartDownloadFile {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): StartDownloadFile {
        val fetch = scope.get<Fetch>()
        val serverPathProvider = scope.get<ServerPathProvider>()
        val downloadIdentifierGateway = scope.get<DownloadIdentifierGateway>()
        val extensionChanger = scope.get<DownloadExtensionChanger>()
        // The arguments are positional, so their order must match the StartDownloadFileByFetch
        // constructor.
        return StartDownloadFileByFetch(fetch, serverPathProvider, downloadIdentifierGateway, extensionChanger)
    }
}

/*
 * Creates a Downloader over the BookDownloadRepository that the scope supplies. Downloader only
 * forwards channel requests to it, so the state channels live in that repository. No definition
 * parameters are read.
 */
package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.download.notification.BookDownloadRepository
import ru.torbevik.feature.download.manager.domain.interactor.Downloader

/**
 * Supplies Downloader over BookDownloadRepository, which resolves to the single DownloadCache.
 */
internal object DownloaderFactory : (Scope, DefinitionParameters) -> Downloader {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): Downloader {
        val localSource = scope.get<BookDownloadRepository>()
        return Downloader(localSource)
    }
}

/*
 * Registers the download feature's bindings into a Koin module supplied by the caller. The
 * storage, cache and notifier are singles, built once per Koin container on first lookup.
 * Everything else is a factory, so each lookup builds a new instance. Most definitions are factory
 * objects, while the last two are inline lambdas.
 */
package ru.torbevik.download.di

import org.koin.core.module.Module
import ru.torbevik.feature.download.manager.domain.interactor.GetMapFileFromDatabase
import ru.torbevik.feature.download.manager.domain.interactor.UpdateMapFileDatabaseField

internal object DownloadModuleDefinition {

    @Suppress("LongMethod")
    fun defineBindings(module: Module) {
        // Only these three are singles. DownloadIdentifierGateway and BookDownloadRepository are
        // backed by the first two, so that state is shared across the app.
        module.single(definition = DownloadStorageFactory)
        module.single(definition = DownloadCacheFactory)
        module.single(definition = DownloadNotifierFactory)

        // Registration order does not matter here, because Koin resolves each definition only when
        // it is requested.
        module.factory(definition = DownloadIdentifierGatewayFactory)
        module.factory(definition = BookDownloadRepositoryFactory)
        module.factory(definition = FetchDownloadUrlFactory)
        module.factory(definition = DownloadTextBookCompositeTaskFactory)
        module.factory(definition = DownloadPreviewBookFragmentCompositeTaskFactory)
        module.factory(definition = DeleteDownloadFromQueueFactory)
        module.factory(definition = GetDownloadIdFactory)
        module.factory(definition = CancelDownloadFactory)
        module.factory(definition = WatchDownloadStatesFactory)
        module.factory(definition = GetUrlForDownloadIdFactory)
        module.factory(definition = WatchDownloadStateFactory)
        module.factory(definition = GetDownloadStateFactory)
        module.factory(definition = StartDownloadFileFactory)
        module.factory(definition = StartDownloadMapFileFactory)
        module.factory(definition = DownloaderFactory)
        module.factory(definition = ProgressNotifierFactory)
        // get() resolves the single constructor argument from the container at creation time. It
        // throws then if no binding for that type exists.
        module.factory { GetMapFileFromDatabase(get()) }
        module.factory { UpdateMapFileDatabaseField(get()) }
    }
}

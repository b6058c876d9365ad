/*
 * Registers a Koin module list that creates a new DownloadMapFileUseCase, GetMapFile and
 * WriteMapFile on each request, and declares DownloadModule.module as a dependency through
 * dependsOnModule.
 */
package ru.torbevik.feature.book.forcealign

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.data.DownloadMapFileUseCase
import ru.torbevik.download.DownloadModule
import ru.torbevik.feature.book.forcealign.data.interactor.GetMapFileFromDatabaseImpl
import ru.torbevik.feature.book.forcealign.data.interactor.MapFileWriter
import ru.torbevik.feature.reader.domain.files.interactor.GetMapFile
import ru.torbevik.feature.reader.domain.files.interactor.WriteMapFile
import ru.torbevik.modules.dependsOnModule

val modules: List<Module> = module {
    // Each get() resolves one constructor argument by type from the Koin container.
    factory { DownloadMapFileUseCase(get(), get(), get()) }
    factory<GetMapFile> { GetMapFileFromDatabaseImpl(get()) }
    factory<WriteMapFile> { MapFileWriter(get()) }
} dependsOnModule DownloadModule.module

/*
 * Registers Koin factories for the text and audio statistics interactors and joins them into one
 * list for startup. Every entry is a factory, so each injection builds a new instance; gateways
 * and repositories take a dao and an api from the container.
 */
package ru.torbevik.statistics.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.feature.statistics.domain.interactor.audio.AndroidStatisticsScheduler
import ru.torbevik.feature.statistics.domain.interactor.audio.AudioStatisticsGateway
import ru.torbevik.feature.statistics.domain.interactor.audio.AudioUploadStatistics
import ru.torbevik.feature.statistics.domain.interactor.audio.SaveAudioStatistics
import ru.torbevik.feature.statistics.domain.interactor.text.StatisticsReporter
import ru.torbevik.feature.statistics.domain.interactor.text.StatisticsRepository
import ru.torbevik.feature.statistics.domain.interactor.text.StatisticsTracker
import ru.torbevik.feature.statistics.domain.interactor.text.StatisticsUploader

private val quotesInteractorsModule = module {

    factory<StatisticsRepository> {
        StatisticsRepository(
            dao = get(),
            api = get(),
        )
    }

    factory {
        StatisticsTracker(
            context = androidContext(),
        )
    }

    factory<StatisticsUploader> {
        StatisticsUploader(
            gateway = get(),
            scheduleTextStatisticsUpload = get(),
        )
    }

    // The explicit type argument picks the StatisticsTracker defined above as the scheduling
    // dependency, so the tracker must stay registered in this module.
    factory<StatisticsReporter> {
        StatisticsReporter(
            gateway = get(),
            scheduleStatisticsUpload = get<StatisticsTracker>(),
        )
    }
}

private val audioInteractorsModule = module {

    factory<AudioStatisticsGateway> {
        AudioStatisticsGateway(
            dao = get(),
            api = get(),
        )
    }

    factory<AndroidStatisticsScheduler> {
        AndroidStatisticsScheduler(context = androidContext())
    }

    factory<AudioUploadStatistics> {
        AudioUploadStatistics(
            gateway = get(),
            scheduleAudioStatisticsUpload = get(),
        )
    }

    // get<AndroidStatisticsScheduler>() ties saving to the scheduler registered just above it.
    factory<SaveAudioStatistics> {
        SaveAudioStatistics(
            gateway = get(),
            scheduleStatisticsUpload = get<AndroidStatisticsScheduler>(),
        )
    }
}

/**
 * Adding the two modules builds a two-element list with the text module first, for passing to
 * Koin's module loading.
 */
val statisticsModules: List<Module> = quotesInteractorsModule + audioInteractorsModule

/*
 * Declares the Koin bindings for the podcast screens, in which get() fills each constructor
 * argument from the graph by its type. Factory entries build a fresh instance on every lookup,
 * while viewModel entries are tied to the view model lifecycle.
 */
package ru.torbevik.podcast.di2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.podcast.data.gateway.PodcastRemoteGateway
import ru.torbevik.sort.switchmap.GetPodcastEpisodesUseCase
import ru.torbevik.sort.switchmap.GetPodcastPageUseCase
import ru.torbevik.podcast.viewmodel.PodcastListViewModel
import ru.torbevik.podcast.viewmodel.PodcastSubscriptionViewModel
import ru.torbevik.podcast.viewmodel.PodcastViewModel
import ru.torbevik.net.model.Series

private val module = module {

    viewModel {
        PodcastListViewModel(get())
    }
    factory<GetPodcastPageUseCase> {
        GetPodcastPageUseCase(get())
    }
    factory {
        PodcastRemoteGateway(get())
    }

    factory {
        GetPodcastEpisodesUseCase(get())
    }

    // Series is not looked up in the graph, so the caller must pass it as an injection parameter.
    viewModel { (series: Series) ->
        PodcastViewModel(series, get(), get(), get())
    }

    viewModel { (series: Series) ->
        PodcastSubscriptionViewModel(series, get(), get())
    }
}

fun getModule() = module

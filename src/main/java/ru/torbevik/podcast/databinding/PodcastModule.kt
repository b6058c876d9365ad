/*
 * Koin module wiring the podcast feature. PodcastApi is built from a Retrofit instance,
 * repositories and PodcastRepository take the API, use cases and the gateway take repositories or
 * availability, and two view models sit on top. Every non-view-model binding is a factory, so each
 * get() constructs a fresh instance.
 */
package ru.torbevik.podcast.databinding

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.torbevik.feature.podcast.data.repository.FollowedPodcastsRepositoryImpl
import ru.torbevik.feature.podcast.data.repository.ListenedPodcastsRepositoryImpl
import ru.torbevik.feature.podcast.domain.interactor.GetPodcastUseCase
import ru.torbevik.feature.podcast.domain.interactor.PodcastAvailability
import ru.torbevik.feature.podcast.domain.interactor.PodcastRepository
import ru.torbevik.feature.podcast.domain.repository.FollowedPodcastsRepository
import ru.torbevik.feature.podcast.domain.repository.ListenedPodcastsRepository
import ru.torbevik.feature.podcast.domain.gateway.LastListenedPodcastRemoteGateway
import ru.torbevik.feature.podcast.domain.usecase.GetLastListenedPodcastsUseCase
import ru.torbevik.feature.podcast.domain.usecase.IsPodcastInMyBooksEnabledUseCase
import ru.torbevik.feature.podcast.listened.ListenedPodcastViewModel
import ru.torbevik.feature.podcast.listened.PodcastListPresenter
import ru.torbevik.partner.api.PodcastApi

val podcastModule = module {
    // Retrofit has no binding in this module, so another loaded module must provide it, or
    // resolution fails when this factory runs.
    factory {
        get<Retrofit>().create(PodcastApi::class.java)
    }

    factory {
        PodcastRepository(api = get())
    }

    factory<FollowedPodcastsRepository> {
        FollowedPodcastsRepositoryImpl(
            podcastApi = get()
        )
    }

    // The profileIdInteractor dependency also has to come from another loaded module.
    factory<ListenedPodcastsRepository> {
        ListenedPodcastsRepositoryImpl(
            podcastApi = get(),
            profileIdInteractor = get()
        )
    }

    factory {
        GetPodcastUseCase(repository = get())
    }

    factory {
        // The checkFeatureEnabled dependency is not bound here either and is resolved from the
        // wider graph.
        PodcastAvailability(checkFeatureEnabled = get())
    }

    factory { IsPodcastInMyBooksEnabledUseCase(availability = get()) }
    factory { GetLastListenedPodcastsUseCase(listenedPodcasts = get()) }
    factory { LastListenedPodcastRemoteGateway(listenedPodcasts = get()) }

    // Registered with viewModel, so Koin hands out an instance tied to the owning screen's
    // ViewModel lifecycle.
    viewModel {
        ListenedPodcastViewModel(
            isPodcastInMyBooksEnabled = get(),
            getLastListenedPodcasts = get(),
            lastListenedPodcastRemoteGateway = get()
        )
    }

    // Registered as a view model even though the class is named a presenter, so it follows the
    // same lifecycle.
    viewModel {
        PodcastListPresenter(
            listenedPodcasts = get()
        )
    }
}

package ru.torbevik.repository.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.repository.podcast.domain.playback.PlaybackController
import ru.torbevik.repository.podcast.domain.playback.PlaybackSession
import ru.torbevik.repository.podcast.domain.playback.PlaybackState
import ru.torbevik.repository.podcast.domain.playback.UpdatePodcastPlaylistUseCase
import ru.torbevik.repository.local.AudioFileCache
import ru.torbevik.repository.local.AuthorOfBookCache
import ru.torbevik.repository.local.PodcastEpisodeCache
import ru.torbevik.repository.local.mapper.AudioFileMapper
import ru.torbevik.repository.local.mapper.AuthorMapper
import ru.torbevik.repository.local.mapper.PodcastEpisodeMapper
import ru.galtezo.audioplayer.domain.interactor.IsPodcastPlaylistEnabled
import ru.galtezo.audioplayer.domain.interactor.PodcastEpisodeProvider

private val module: Module = module {
    factory {
        // Built anew on each injection; all nine dependencies must be bound in this or another
        // loaded module.
        UpdatePodcastPlaylistUseCase(
            myBookApi = get(),
            playbackState = get(),
            podcastEpisodeCache = get(),
            authorOfBookCache = get(),
            audioFileCache = get(),
            authorMapper = get(),
            audioFileMapper = get(),
            podcastEpisodeMapper = get(),
            playbackSession = get()
        )
    }

    // A factory, so every consumer gets its own PlaybackState instance rather than a shared one.
    factory { PlaybackState() }
    factory { IsPodcastPlaylistEnabled(get()) }
    factory { PodcastEpisodeCache(get()) }
    // Registered under the PodcastEpisodeProvider interface, so requests for PlaybackController
    // itself will not resolve here.
    factory<PodcastEpisodeProvider> { PlaybackController(get(), get()) }
    factory { PlaybackSession(get(), get(), get()) }

    factory { AudioFileCache(get()) }
    factory { AuthorOfBookCache(get()) }
    factory { AuthorMapper() }
    factory { AudioFileMapper() }
    // Named arguments guard against the mapper parameters being swapped, since both come from
    // get().
    factory { PodcastEpisodeMapper(authorMapper = get(), episodeFileMapper = get()) }
}

fun getModule() = module

/*
 * Wires the repository and playlist classes into one Koin module. Every definition is a factory,
 * so each resolution builds a fresh instance and no state is shared between consumers. Koin fills
 * each get() by the expected parameter type when the factory runs, not when the module loads. A
 * type with no definition in any loaded module therefore throws only at that moment. The cache and
 * mapper factories below supply the gateways and mappers consumed by the interactors above.
 */
package ru.torbevik.repository.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.playlist.domain.interactor.GetPodcastPlaylistByEpisodeIdImpl
import ru.torbevik.playlist.domain.interactor.MapPodcastEpisodeList
import ru.torbevik.playlist.domain.interactor.PlaybackState
import ru.torbevik.playlist.domain.interactor.UpdatePodcastPlaylist
import ru.torbevik.repository.local.AudioFileCache
import ru.torbevik.repository.local.AuthorOfBookCache
import ru.torbevik.repository.local.PodcastEpisodeCache
import ru.torbevik.repository.local.mapper.AudioFileMapper
import ru.torbevik.repository.local.mapper.AuthorMapper
import ru.torbevik.repository.local.mapper.PodcastEpisodeMapper
import ru.galtezo.audioplayer.domain.interactor.IsPodcastPlaylistEnabled
import ru.galtezo.audioplayer.domain.interactor.PodcastEpisodeProvider

private val module: Module = module {
    // Named arguments keep each get() bound to its parameter if the constructor's order changes.
    factory {
        UpdatePodcastPlaylist(
            api = get(),
            shouldUpdatePodcastPlaylist = get(),
            podcastPlaylistLocalGateway = get(),
            playlistAuthorGateway = get(),
            playlistEpisodeFileGateway = get(),
            authorMapper = get(),
            episodeFileMapper = get(),
            podcastEpisodeMapper = get(),
            mapPodcastEpisodeList = get()
        )
    }

    factory { PlaybackState() }
    factory { IsPodcastPlaylistEnabled(get()) }
    factory { PodcastEpisodeCache(get()) }
    // Registered under the PodcastEpisodeProvider interface, so requests for GetPodcastPlaylistByEpisodeIdImpl
    // itself will not resolve here.
    factory<PodcastEpisodeProvider> { GetPodcastPlaylistByEpisodeIdImpl(get(), get()) }
    factory { MapPodcastEpisodeList(get(), get(), get()) }

    factory { AudioFileCache(get()) }
    factory { AuthorOfBookCache(get()) }
    factory { AuthorMapper() }
    factory { AudioFileMapper() }
    // Named arguments are used because the constructor declares episodeFileMapper first.
    factory { PodcastEpisodeMapper(authorMapper = get(), episodeFileMapper = get()) }
}

/**
 * Returns the same Module instance on every call.
 */
fun getModule() = module

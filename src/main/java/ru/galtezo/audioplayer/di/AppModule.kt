/*
 * Declares a Koin module that wires the player's chapter-name formatting, audio group mapping,
 * download and cache management, file migration, playback start position and bookmark classes.
 * Every definition is a factory, so each injection builds a fresh instance, and each get()
 * resolves a constructor argument by the matching parameter type from the loaded graph.
 * Definitions that call androidContext() need Koin to have been started with an Android context.
 */
package ru.galtezo.audioplayer.di

import app.res.R
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.torbevik.player.download.AudioFileDownloader
import ru.torbevik.player.download.CancelAllDownloads
import ru.torbevik.player.download.DeleteAllAudioBookFiles
import ru.torbevik.player.download.DeleteAudioBookFiles
import ru.torbevik.player.download.GetAudioBookDownloadProgress
import ru.torbevik.player.download.GetAudioFilesFreeSpace
import ru.torbevik.player.download.GetCacheSize
import ru.torbevik.player.download.GetCachedAudioBookIds
import ru.torbevik.player.download.IsAudioBookDownloaded
import ru.torbevik.player.download.IsAudioBookDownloading
import ru.torbevik.player.download.IsAudioFileDownloaded
import ru.torbevik.player.download.ObserveAudioBookDownloadProgress
import ru.torbevik.player.download.StartAudioBookFilesDownload
import ru.torbevik.download.data.DownloadData.DownloadDataParser
import ru.torbevik.player.migration.AudioFileMigration
import ru.galtezo.audioplayer.mapping.AudioBookToAudioGroupMapper
import ru.galtezo.audioplayer.mapping.PodcastToAudioGroupMapper
import ru.galtezo.audioplayer.config.ApiConfig
import ru.galtezo.audioplayer.storage.PlayerBookmarkLocalGateway
import ru.galtezo.audioplayer.domain.interactor.DeleteBookmark
import ru.galtezo.audioplayer.domain.interactor.GetAllBookmarksOfBook
import ru.galtezo.audioplayer.domain.interactor.GetAudioGroup
import ru.galtezo.audioplayer.domain.interactor.GetStartPlaybackPosition
import ru.galtezo.audioplayer.domain.interactor.GetStartPlaybackPositionOfAudiobook
import ru.galtezo.audioplayer.domain.interactor.GetStartPlaybackPositionOfPodcast
import ru.galtezo.audioplayer.domain.interactor.IsBookmarkPresent
import ru.galtezo.audioplayer.domain.interactor.SaveBookmark
import ru.galtezo.audioplayer.player.format.PlayerChapterNameFormatter

val appModule = module {
    factory { PlayerChapterNameFormatter(get()) }

    // Each of the six get() calls takes its type from the matching constructor parameter, so every
    // such type needs a definition in a loaded module; a missing one fails only when this class is
    // first resolved, not at startup.
    factory { GetAudioGroup(get(), get(), get(), get(), get(), get()) }
    factory { PodcastToAudioGroupMapper(get(), get(), get()) }
    factory { AudioBookToAudioGroupMapper(get(), get(), get()) }
    factory { AudioFileDownloader(androidContext(), get(), get()) }
    // Both string resources are read again on every resolution and passed in resource order,
    // release base first, then image path.
    factory { ApiConfig(androidContext().getString(R.string.config_release_base), androidContext().getString(R.string.config_image_path)) }
    factory { GetStartPlaybackPositionOfAudiobook() }
    factory { GetStartPlaybackPositionOfPodcast() }
    factory { GetStartPlaybackPosition(get(), get()) }
    factory { StartAudioBookFilesDownload(get(), get()) }
    factory { IsAudioBookDownloading(get(), get()) }
    factory { IsAudioBookDownloaded(get(), get()) }
    factory { IsAudioFileDownloaded(get()) }
    factory { GetAudioBookDownloadProgress(get(), get()) }
    factory { ObserveAudioBookDownloadProgress(get()) }
    factory { DeleteAudioBookFiles(get(), get()) }
    factory { DeleteAllAudioBookFiles(get(), get()) }
    factory { CancelAllDownloads(get()) }
    factory { GetCachedAudioBookIds(get(), get()) }
    factory { GetAudioFilesFreeSpace(get()) }
    factory { GetCacheSize(get()) }
    // Being a factory, every injection gets its own migration object, so any state it keeps is not
    // shared between callers.
    factory { AudioFileMigration(androidContext(), get(), get()) }
    factory { DownloadDataParser(get()) }

    // The bookmark interactors below each receive their own gateway instance, because the gateway
    // is also declared as a factory rather than a single.
    factory { SaveBookmark(get(), get()) }
    factory { IsBookmarkPresent(get()) }
    factory { GetAllBookmarksOfBook(get()) }
    factory { DeleteBookmark(get()) }
    factory { PlayerBookmarkLocalGateway(get()) }
}

/*
 * Declares Koin factories for the audio auto-bookmark classes, each resolving its dependencies by
 * the explicit type in get<T>(). AudioAutoBookmarksManager is assembled from the other four
 * definitions here plus ForceAlignmentTextToAudioAutoBookmarkGateway, so every request builds a
 * whole new set of collaborators.
 */
package ru.torbevik.di.module

import com.google.gson.Gson
import org.koin.dsl.module
import ru.torbevik.bookmark.model.AudioAutoBookmarkUpdater
import ru.torbevik.data.database.dao.AudioAutoBookmarkDao
import ru.torbevik.audio.bookmark.auto.AudioAutoBookmarkRemoteGateway
import ru.torbevik.audio.bookmark.auto.AudioAutoBookmarksManager
import ru.torbevik.audio.bookmark.auto.AudioBookmarkJsonParser
import ru.torbevik.feature.book.forcealign.ForceAlignmentTextToAudioAutoBookmarkGateway
import ru.torbevik.net.MyBookApi
import ru.galtezo.audioplayer.AudioBookmarkRepositoryImpl

/**
 * Each factory builds a new instance per request; none are shared singletons.
 */
val audioAutoBookmarkModule = module {
    factory {
        AudioBookmarkRepositoryImpl(get<AudioAutoBookmarkDao>())
    }

    factory {
        AudioAutoBookmarkRemoteGateway(get<MyBookApi>())
    }

    factory {
        AudioBookmarkJsonParser(get<Gson>())
    }

    factory {
        AudioAutoBookmarkUpdater()
    }

    // The named arguments match the constructor parameters.
    factory {
        // The first three arguments are positional, so their order must match the constructor. The
        // Dao, MyBookApi, Gson and alignment gateway must already be registered in the container
        // when this runs.
        AudioAutoBookmarksManager(
            get<AudioBookmarkRepositoryImpl>(),
            get<AudioAutoBookmarkRemoteGateway>(),
            get<ForceAlignmentTextToAudioAutoBookmarkGateway>(),
            errorBodyParser = get<AudioBookmarkJsonParser>(),
            bookmarkCloner = get<AudioAutoBookmarkUpdater>()
        )
    }
}

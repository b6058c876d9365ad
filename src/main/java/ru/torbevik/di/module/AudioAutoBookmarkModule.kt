package ru.torbevik.di.module

import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import com.google.gson.Gson
import org.koin.dsl.module
import ru.torbevik.bookmark.convert.StringConverter
import ru.torbevik.bookmark.model.AudioAutoBookmarkUpdater
import ru.torbevik.bookmark.model.BookmarkUpdater
import ru.torbevik.data.database.dao.AudioAutoBookmarkDao
import ru.torbevik.audio.bookmark.auto.AudioAutoBookmarkRemoteGateway
import ru.torbevik.audio.bookmark.auto.AudioAutoBookmarksManager
import ru.torbevik.audio.bookmark.auto.AudioBookmarkJsonParser
import ru.torbevik.feature.book.forcealign.ForceAlignmentTextToAudioAutoBookmarkGateway
import ru.torbevik.forcealign.gateway.AudioBookmarkRepository
import ru.torbevik.forcealign.gateway.ForceAlignmentGateway
import ru.torbevik.forcealign.gateway.TextBookmarkSource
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

    // The casts choose which interface each dependency is passed as, and the named arguments match
    // the constructor parameters.
    factory {
        AudioAutoBookmarksManager(
            get<AudioBookmarkRepositoryImpl>() as AudioBookmarkRepository<AudioAutoBookmarkModel>,
            get<AudioAutoBookmarkRemoteGateway>() as TextBookmarkSource<AudioAutoBookmarkModel>,
            get<ForceAlignmentTextToAudioAutoBookmarkGateway>() as ForceAlignmentGateway<AudioAutoBookmarkModel>,
            errorBodyParser = get<AudioBookmarkJsonParser>() as StringConverter<AudioAutoBookmarkModel>,
            bookmarkCloner = get<AudioAutoBookmarkUpdater>() as BookmarkUpdater<AudioAutoBookmarkModel>
        )
    }
}

/*
 * Fixes the generic AutoBookmarksManager to AudioAutoBookmarkModel and adds no behaviour of its
 * own. Every dependency is passed straight to the base class. Local storage, the remote source,
 * force alignment, the error-body parser and the cloner are all required; only conflict resolution
 * is optional.
 */
package ru.torbevik.audio.bookmark.auto

import ru.torbevik.bookmark2.AutoBookmarksManager
import ru.torbevik.bookmark2.BookmarkResolver
import ru.torbevik.bookmark.convert.StringConverter
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.bookmark.model.BookmarkUpdater
import ru.torbevik.forcealign.gateway.AudioBookmarkRepository
import ru.torbevik.forcealign.gateway.ForceAlignmentGateway
import ru.torbevik.forcealign.gateway.TextBookmarkSource

class AudioAutoBookmarksManager(
    local: AudioBookmarkRepository<AudioAutoBookmarkModel>,
    remote: TextBookmarkSource<AudioAutoBookmarkModel>,
    forceAlignmentGateway: ForceAlignmentGateway<AudioAutoBookmarkModel>,
    bookmarkResolver: BookmarkResolver<AudioAutoBookmarkModel>? = null,
    errorBodyParser: StringConverter<AudioAutoBookmarkModel>,
    bookmarkCloner: BookmarkUpdater<AudioAutoBookmarkModel>
) : AutoBookmarksManager<AudioAutoBookmarkModel>(
    local = local,
    remote = remote,
    forceAlignmentGateway = forceAlignmentGateway,
    conflictResolver = bookmarkResolver,
    errorBodyParser = errorBodyParser,
    bookmarkCloner = bookmarkCloner
)

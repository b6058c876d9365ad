/*
 * Reconciles a book's reading position from three sources (a local repository, a remote text
 * source and a force-alignment gateway) and pushes edited bookmarks back. getBookmark queries all
 * three at once and turns failures into null, with a 5-second timeout on the remote and aligned
 * sources. It then chooses a BookmarkAction from which sources answered, using resolveTriple,
 * resolvePair and pickNewer. sendBookmark sets the version, saves remotely, then stores the
 * server's reply locally. On HTTP 409 it parses the server copy from the error body and retries,
 * asking the conflict resolver when device names differ, so setConflictResolver must have been
 * called first.
 */
package ru.torbevik.bookmark2

import android.util.Log
import io.reactivex.Single
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.HttpException
import ru.torbevik.bookmark.convert.StringConverter
import ru.torbevik.bookmark.model.Bookmark2
import ru.torbevik.bookmark.model.BookmarkUpdater
import ru.torbevik.forcealign.gateway.AudioBookmarkRepository
import ru.torbevik.forcealign.gateway.ForceAlignmentGateway
import ru.torbevik.forcealign.gateway.TextBookmarkSource

open class AutoBookmarksManager<T : Bookmark2>(
    private val local: AudioBookmarkRepository<T>,
    private val remote: TextBookmarkSource<T>,
    private val forceAlignmentGateway: ForceAlignmentGateway<T>,
    private var conflictResolver: BookmarkResolver<T>?,
    private val errorBodyParser: StringConverter<T>,
    private val bookmarkCloner: BookmarkUpdater<T>
) {

    fun setConflictResolver(conflictResolver: BookmarkResolver<T>) {
        this.conflictResolver = conflictResolver
    }

    /**
     * Suspends until the resolver's merge callback fires, running on Dispatchers.Main. The merge
     * result goes through resolve, and that value resumes the coroutine. A null resolver, or a
     * null from resolve, ends in an IllegalStateException.
     */
    private suspend fun askUserAndGetBookmark(
        resolver: BookmarkResolver<T>?,
        conflicted: T,
        current: T
    ): T {
        resolver ?: error("ConflictResolver must be initialized before use")

        return coroutineScope {
            withContext(Dispatchers.Main) {
                suspendCoroutine<T?> { cont ->
                    resolver.mergeWith(conflicted, current) { mergeResult ->
                        val resolved = resolver.resolve(mergeResult)
                        cont.resume(resolved)
                        mergeResult
                    }
                }
            }
        } ?: error("ConflictResolver must be initialized before use")
    }

    /**
     * Only the pattern of present sources decides the action. For example, if local and remote
     * answer but alignment times out, the result is resolvePair(remote, local).
     */
    suspend fun getBookmark(bookId: Long): BookmarkAction = coroutineScope {
        val localDeferred = async {
            try {
                local.getBookmark(bookId)
            } catch (_: Throwable) {
                null
            }
        }
        val remoteDeferred = async {
            // Only the remote and aligned calls are time-limited. A timeout or any exception
            // becomes null, so failures look the same as "no bookmark".
            withTimeoutOrNull(5000) {
                try {
                    remote.getBookmark(bookId)
                } catch (_: Throwable) {
                    null
                }
            }
        }
        val alignedDeferred = async {
            withTimeoutOrNull(5000) {
                try {
                    forceAlignmentGateway.getBookmark(bookId)
                } catch (_: Throwable) {
                    null
                }
            }
        }

        // All three async blocks are already running, so awaiting in order waits only as long as
        // the slowest one.
        val b_local = localDeferred.await()
        val b_remote = remoteDeferred.await()
        val b_aligned = alignedDeferred.await()

        when {
            b_remote != null && b_aligned != null && b_local != null -> resolveTriple(
                b_local,
                b_remote,
                b_aligned
            )

            b_local != null && b_remote != null -> resolvePair(b_remote, b_local)
            b_local != null && b_aligned != null -> pickNewer(b_local, b_aligned)
            // With no local copy, the aligned position is offered with the remote one as the
            // alternative.
            b_remote != null && b_aligned != null -> BookmarkAction.ChooseAlign(b_aligned, b_remote)
            b_local != null -> BookmarkAction.Open(b_local)
            // A lone remote bookmark is normalised first: an empty one is refreshed and an
            // alignment-only one gets its version bumped.
            b_remote != null -> BookmarkAction.Open(
                when {
                    b_remote.isEmpty() -> bookmarkCloner.refresh(b_remote)
                    b_remote.isAlignmentOnly() -> bookmarkCloner.bumpVersion(b_remote)
                    else -> b_remote
                }
            )

            b_aligned != null -> BookmarkAction.ChooseAlign(b_aligned, null)
            else -> BookmarkAction.None
        }
    }

    /**
     * Wraps getBookmark as an RxJava Single for non-coroutine callers.
     */
    fun getBookmarkRx(bookId: Long): Single<BookmarkAction> = rxSingle {
        // The scope created here is not used; the block runs in rxSingle's default context
        CoroutineScope(Dispatchers.IO)
        getBookmark(bookId)
    }

    suspend fun loadLocalBookmark(bookId: Long): T? {
        return local.getBookmark(bookId)
    }

    suspend fun saveLocalBookmark(localBookmark: T): T {
        return local.convertBookmark(localBookmark)
    }

    suspend fun sendBookmark(bookmark: T): T {
        // Only an empty bookmark is refreshed; every other bookmark gets its version bumped.
        var newBookmark: T = when {
            bookmark.isEmpty() -> bookmarkCloner.refresh(bookmark)
            bookmark.isAlignmentOnly() -> bookmarkCloner.bumpVersion(bookmark)
            else -> bookmarkCloner.bumpVersion(bookmark)
        }

        // The version compared against comes from the local repository, and 0 is used when nothing
        // is stored.
        val serverBookmark = local.getBookmark(bookmark.bookId)
        val serverVersion: Long = serverBookmark?.version ?: 0L
        val localVersion = newBookmark.version

        if (localVersion != null) {
            // Keeps the version above the stored one. Local 3 with stored 5 gives 6; local 7 with
            // stored 5 stays 7. A null version is left unchanged.
            val nextVersion = max(localVersion, serverVersion + 1)
            newBookmark = bookmarkCloner.withVersion(newBookmark, nextVersion)
        }

        // On success, the bookmark the server returns is what gets saved locally and returned.
        return runCatching { remote.convertBookmark(newBookmark) }.fold(
            onSuccess = { savedBookmark ->
                local.convertBookmark(savedBookmark)
            },
            onFailure = { throwable ->
                when (throwable) {
                    is HttpException -> {
                        val errorBody = throwable.response()?.errorBody()?.string()
                        when {
                            // Same device name means the server copy came from this device. The
                            // bookmark is resent with the server's version, and the recursive call
                            // recomputes the version from there. Retries continue while 409s keep
                            // arriving.
                            isRemoteConflict(throwable, bookmark, errorBody, errorBodyParser) -> {
                                val conflictedBm = fetchServerBookmark(errorBody, errorBodyParser)
                                val completedBookmark =
                                    bookmarkCloner.withVersion(newBookmark, conflictedBm.version)

                                sendBookmark(completedBookmark)
                            }

                            // A different device name needs a choice between the server copy and
                            // the caller's original bookmark; the chosen one is resent with the
                            // server's version.
                            isLocalConflict(throwable, bookmark, errorBody, errorBodyParser) -> {
                                val conflictedBm = fetchServerBookmark(errorBody, errorBodyParser)
                                val completedBookmark = askUserAndGetBookmark(
                                    conflictResolver,
                                    conflictedBm,
                                    bookmark
                                )
                                val completedWithVersion =
                                    bookmarkCloner.withVersion(completedBookmark, conflictedBm.version)

                                sendBookmark(completedWithVersion)
                            }

                            else -> {
                                // Any other HTTP status is logged and rethrown wrapped in
                                // IllegalStateException.
                                Log.e("BookmarkManager", "Sending bookmark to server failed", throwable)
                                throw IllegalStateException("Unhandled state", throwable)
                            }
                        }
                    }

                    is IOException -> {
                        // On a network error, the caller's original bookmark (without the new
                        // version) is stored locally and returned.
                        local.convertBookmark(bookmark)
                    }

                    else -> {
                        throw IllegalStateException("Unhandled state", throwable)
                    }
                }
            }
        )
    }

    /**
     * Identity here is deviceName only, so two bookmarks with null device names count as the same.
     */
    private fun hasSameId(a: T, b: T): Boolean {
        return a.deviceName == b.deviceName
    }

    private fun hasDifferentId(a: T, b: T): Boolean {
        return !hasSameId(a, b)
    }

    private fun hasSameVersion(a: T, b: T): Boolean {
        return a.version == b.version
    }

    private fun isLocalConflict(
        error: Throwable,
        bookmark: T,
        errorBody: String?,
        converter: StringConverter<T>
    ): Boolean {
        // A null error body is converted as an empty string.
        return error is HttpException && error.code() == HTTP_CONFLICT && hasDifferentId(
            converter.convert(errorBody.orEmpty()),
            bookmark
        )
    }

    private fun isRemoteConflict(
        error: Throwable,
        bookmark: T,
        errorBody: String?,
        converter: StringConverter<T>
    ): Boolean {
        return error is HttpException && error.code() == HTTP_CONFLICT && hasSameId(
            converter.convert(errorBody.orEmpty()),
            bookmark
        )
    }

    private fun fetchServerBookmark(errorBody: String?, converter: StringConverter<T>): T {
        return converter.convert(errorBody.orEmpty())
    }

    /**
     * The checks run in order, so an empty or alignment-only remote wins before identity or
     * version are compared.
     */
    private fun resolvePair(remote: T, other: T): BookmarkAction {
        val sameId = hasSameId(remote, other)
        val sameVersion = hasSameVersion(remote, other)

        return when {
            remote.isEmpty() -> {
                BookmarkAction.Open(bookmarkCloner.refresh(remote))
            }

            remote.isAlignmentOnly() -> {
                BookmarkAction.Open(bookmarkCloner.bumpVersion(remote))
            }

            sameId && sameVersion -> {
                BookmarkAction.Open(other)
            }

            sameId && !sameVersion -> {
                // Same device with different versions: Bookmark2.pickNewer chooses between them,
                // and a null result throws.
                val merged = Bookmark2.pickNewer(remote, other) ?: error("can't be null")
                BookmarkAction.Open(merged)
            }

            // Different device names always lead to a user choice, whatever the versions.
            !sameId && sameVersion || !sameId && !sameVersion -> {
                BookmarkAction.Choose(remote, other)
            }

            else -> BookmarkAction.Open(other)
        }
    }

    /**
     * The comparison is strict, so equal timestamps lead to ChooseAlign rather than opening local.
     */
    private fun pickNewer(local: T, aligned: T): BookmarkAction {
        return if (local.effectiveServerBookmarkedAt > aligned.effectiveServerBookmarkedAt) {
            BookmarkAction.Open(local)
        } else {
            BookmarkAction.ChooseAlign(aligned, local)
        }
    }

    private fun resolveTriple(local: T, remote: T, aligned: T): BookmarkAction {
        return when {
            // The aligned position must be strictly newer than both other copies. Otherwise it is
            // dropped and local is resolved against remote.
            aligned.effectiveServerBookmarkedAt > local.effectiveServerBookmarkedAt
                    && aligned.effectiveServerBookmarkedAt > remote.effectiveServerBookmarkedAt -> {
                BookmarkAction.ChooseAlign(aligned, local)
            }

            else -> {
                resolvePair(other = local, remote = remote)
            }
        }
    }

    /**
     * Empty means no device, no version and no server timestamp.
     */
    private fun T.isEmpty(): Boolean {
        return deviceName == null &&
            version == null &&
            serverBookmarkedAt == null
    }

    /**
     * Alignment-only means it has a version and a timestamp but no device name.
     */
    private fun T.isAlignmentOnly(): Boolean {
        return deviceName == null &&
            version != null &&
            serverBookmarkedAt != null
    }

    companion object {
        private const val HTTP_CONFLICT = 409

        /**
         * Nulls count as zero: (null, 4) gives 4, and (null, -2) gives 0.
         */
        fun maxOrZero(a: Long?, b: Long?): Long {
            return max(a ?: 0L, b ?: 0L)
        }
    }
}

/*
 * Resolves the alignment map files for a book on an IO coroutine at construction, checks whether
 * the aligned counterpart book is available, and reports the outcome through the init callback on
 * the main thread. After that, callers convert positions between text and audio. Each request
 * first tries a local lookup against the cached map files. On any failure other than a missing
 * file while offline, it falls back to the server API. Results and errors reach the optional
 * listener from the main scope, and release() cancels all pending work.
 */
package ru.torbevik.data

import android.content.Context
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.HttpException
import ru.torbevik.data.mapfile.AlignmentAudioBookmark
import ru.torbevik.data.mapfile.AlignmentTextBookmark
import ru.torbevik.bookmark.interactor.FindAudioSegment
import ru.torbevik.bookmark.interactor.FindBookmark
import ru.torbevik.textbook.files.TextBookFileLocator
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.loadBookInfo
import ru.torbevik.net.model.MapFiles
import ru.torbevik.player.download.IsAudioFileDownloaded
import timber.log.Timber

/**
 * onInitializationComplete is called once, on the main thread, after the background load ends; it
 * still runs when loading throws, and then receives false.
 */
class ForceAlignmentManager(
    private val getTextBookFile: TextBookFileLocator,
    private val context: Context,
    private val bookId: Long,
    onInitializationComplete: (Boolean) -> Unit
) : KoinComponent {

    interface ForceAlignmentListener {
        fun onTextBookmark(textBookmark: AlignmentTextBookmark)
        fun onAudioBookmark(audioBookmark: AlignmentAudioBookmark)
        fun onError(e: Throwable)
    }

    /**
     * Written from the IO coroutine in init and read by later requests. A request made before init
     * finishes, or after a failed load, finds null; error() then throws an IllegalStateException,
     * which sends the request to the server path.
     */
    private var mapFiles: MapFiles? = null

    private val api: MyBookApi by inject()
    private val mapFilesResolver: MapFilesGateway by inject()

    private val findBookmarkService: FindBookmark by inject()
    private val findAudioSegmentService: FindAudioSegment by inject()
    private val isAudioFileDownloaded: IsAudioFileDownloaded by inject()

    // Both scopes share one job so that release() cancels all running work
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Starts true, so the counterpart counts as unusable only after it reports itself unavailable
     * or returns a 404. Other load errors leave it true.
     */
    private var bookAvailable = true

    var listener: ForceAlignmentListener? = null

    val isAlignmentAvailable: Boolean
        get() = mapFiles != null && bookAvailable

    init {
        ioScope.launch {
            try {
                mapFiles = mapFilesResolver.getMapFilesForBook(bookId)

                mapFiles?.also {
                    // The aligned counterpart: the audiobook for a text book and vice versa
                    val id = if (bookId == it.bookId) it.audiobookId else it.bookId
                    loadAlignedBook(id)
                }
            } catch (e: Throwable) {
                Timber.e(Exception("Failed to load map files", e))
            }

            withContext(Dispatchers.Main) {
                onInitializationComplete(isAlignmentAvailable)
            }
        }
    }

    /**
     * An HTTP 400 gives "400 error" and, for example, a 503 gives "503 http exception". Any other
     * type returns its message, which may be null.
     */
    fun toErrorMessage(error: Throwable): String? {
        return when (error) {
            is IllegalStateException -> "Offline parsing error ${error.message}"
            is FileNotFoundException -> "No network and file is not downloaded"
            is HttpException -> if (error.code() == 400) "400 error" else "${error.code()} http exception"
            else -> error.message
        }
    }

    /**
     * When map files are cached, their id is used without a network call. Otherwise the book info
     * for bookId is fetched and mapfiles.id is read from its JSON.
     */
    private suspend fun getMapFileId(mapFiles: MapFiles?): Long =
        mapFiles?.id ?: parseMapFileId(api.getBookInfoById(bookId).await())

    /**
     * Throws a JSONException when "mapfiles" or "id" is absent. body.string() consumes the body,
     * so it can be read only once.
     */
    private fun parseMapFileId(body: ResponseBody): Long {
        return JSONObject(body.string())
                .getJSONObject("mapfiles")
                .getLong("id")
    }

    /**
     * The listener is cleared first, so a callback that runs before cancellation takes effect
     * finds null and is skipped.
     */
    fun release() {
        listener = null
        job.cancel()
    }

    private fun isBookFileMissing(bookId: Long): Boolean = !getTextBookFile.getTextBookFile(bookId.toString()).exists()

    /**
     * Only bookAvailable changes here. A 404 marks the counterpart unavailable; any other error is
     * just logged.
     */
    private suspend fun loadAlignedBook(id: Long) {
        try {
            val bookInfo = context.loadBookInfo(id).await()
            bookAvailable = bookInfo.available()
        } catch (e: Throwable) {
            Timber.e(Exception("Failed to load aligned book with $id id for book with $bookId id", e))

            if (e is HttpException && e.code() == 404) {
                Timber.e(Exception("Can't find book with $id id", e))
                bookAvailable = false
            }
        }
    }

    /**
     * When the device is offline and the segment's audio file is not downloaded, a
     * FileNotFoundException goes straight to onError, because the server fallback would also need
     * the network.
     */
    fun loadAudioBookmark(xPath: String?, part: String) = uiScope.launch {
        val bookmarkData = try {
            val mapFiles = mapFiles ?: error("Mapfiles can't be null")
            val bookmark = findAudioSegmentService(xPath, part, mapFiles)

            if (AppUtils.isOffline(context) && !isAudioFileDownloaded.isDownloaded(bookmark.file)) {
                throw FileNotFoundException("Can't find audio file [${bookmark.file}] for audiobook [${bookmark.audiobookId}]")
            } else {
                bookmark
            }
        } catch (e: Throwable) {
            Timber.e(Exception("Error while trying to get text segment for $xPath with parsing", e))

            if (e is FileNotFoundException) {
                listener?.onError(e)
            } else {
                // Every other local failure, including missing map files, is retried through the
                // server.
                loadAudioBookmarkFromServer(xPath, part)
            }

            // Stops here so onAudioBookmark is not called without data; the server path has
            // already delivered its own result or error.
            return@launch
        }

        listener?.onAudioBookmark(bookmarkData)
    }

    /**
     * Failures in both the id lookup and the request reach onError; on success the server's
     * response is passed on as the bookmark.
     */
    private suspend fun loadAudioBookmarkFromServer(xPath: String?, part: String) {
        val body = try {
            val mapFileId = getMapFileId(mapFiles)
            // Without a path the server is asked for the very start of the text
            api.convertTextToAudio(mapFileId, xPath ?: "div[1]/p[1]/text()[1]", part).await()
        } catch (e: Throwable) {
            Timber.e(Exception("Error while trying to get text segment for $xPath with server", e))
            listener?.onError(e)

            return
        }

        listener?.onAudioBookmark(body)
    }

    /**
     * Mirrors loadAudioBookmark: the offline check looks for the text book file of mapFiles.bookId
     * on disk.
     */
    fun loadTextBookmark(audioTimeMs: Long, audioFileId: Long) = uiScope.launch {
        val bookmarkData = try {
            val mapFiles = mapFiles ?: error("Mapfiles can't be null")

            if (AppUtils.isOffline(context) && isBookFileMissing(mapFiles.bookId)) {
                throw FileNotFoundException("Can't find book file with id [$audioFileId].")
            } else {
                findBookmarkService(
                    position = audioTimeMs,
                    audioId = audioFileId,
                    mapFiles = mapFiles
                )
            }
        } catch (e: Throwable) {
            Timber.e(Exception("Error while converting audio to text for file $audioFileId at position $audioTimeMs with parsing", e))

            if (e is FileNotFoundException) {
                listener?.onError(e)
            } else {
                loadTextBookmarkFromServer(audioTimeMs, audioFileId)
            }

            return@launch
        }

        listener?.onTextBookmark(bookmarkData)
    }

    /**
     * Same fallback shape as loadAudioBookmarkFromServer, but the map file id is sent with the
     * audio position and file id.
     */
    private suspend fun loadTextBookmarkFromServer(audioTimeMs: Long, audioFileId: Long) {
        val body = try {
            val mapFileId = getMapFileId(mapFiles)
            api.convertAudioToText(mapFileId, audioTimeMs, audioFileId).await()
        } catch (e: Throwable) {
            Timber.e(Exception("Error while converting audio to text for file $audioFileId at position $audioTimeMs with server", e))
            listener?.onError(e)

            return
        }

        listener?.onTextBookmark(body)
    }
}

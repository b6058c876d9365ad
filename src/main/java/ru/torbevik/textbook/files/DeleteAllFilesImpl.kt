/*
 * Deletes audio book files and every text book directory in parallel on the IO dispatcher,
 * returning true only when both succeed.
 */
package ru.torbevik.textbook.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.torbevik.player.download.DeleteAllAudioBookFiles
import timber.log.Timber

class DeleteAllFilesImpl(
    private val getDirectoriesWithTextBooks: TextBookDirectories,
    private val deleteAllAudioBookFiles: DeleteAllAudioBookFiles
) : DeleteAllFiles {

    override suspend operator fun invoke(): Boolean = coroutineScope {
        val audioBooksDelete = async(Dispatchers.IO) {
            // Exceptions here are logged and become false instead of cancelling the scope.
            runCatching { deleteAllAudioBookFiles.deleteAllFiles() }
                .onFailure { exception -> Timber.e(Exception(exception)) }
                .isSuccess
        }
        val textBooksDelete = async(Dispatchers.IO) {
            deleteDirectories()
        }
        // Even if the audio part yields false, coroutineScope still waits for the text deletion to
        // finish.
        return@coroutineScope (audioBooksDelete.await() && textBooksDelete.await())
            .also { deleted ->
                if (!deleted) Timber.e(Exception("Can't delete files"))
            }
    }

    /**
     * One failed directory makes the whole result false; reduce needs a non-empty list, and three
     * directories are always listed.
     */
    private fun deleteDirectories() =
        getDirectoriesWithTextBooks.getDirectories()
            .map { directory -> directory.deleteRecursively() }
            .reduce { directoryDeleted, otherDirectoryDeleted -> directoryDeleted && otherDirectoryDeleted }
}

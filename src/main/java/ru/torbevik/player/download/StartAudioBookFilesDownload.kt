/*
 * Queues a download for each audio file of a book, in list order, passing the book id and title
 * along; invokeRx wraps this as a Completable that runs on subscription.
 */
package ru.torbevik.player.download

import io.reactivex.Completable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.rxCompletable
import ru.galtezo.audioplayer.domain.interactor.GetAudioBook

class StartAudioBookFilesDownload(
        private val getAudioBook: GetAudioBook,
        private val startAudioFileDownload: AudioFileDownloader
) {
    suspend operator fun invoke(id: Long, bookTitle: String) = coroutineScope {
        getAudioBook.getBook(id).files.forEach {
            startAudioFileDownload.enqueueAudioFile(id, bookTitle, it)
        }
    }

    fun invokeRx(id: Long, bookTitle: String): Completable = rxCompletable { invoke(id, bookTitle) }
}

/*
 * ViewModel that, when created, starts uploading the unsynced local bookmarks for one book and
 * keeps that job in viewModelScope, which is cancelled when the ViewModel is cleared.
 */
package ru.torbevik.webreader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.feature.book.text.bookmark.auto.ListenAndSendLocalUnsyncedBookmarksById
import timber.log.Timber

internal class WebReaderViewModel(
    bookId: Long,
    private val listenAndSendLocalUnsyncedBookmarksById: ListenAndSendLocalUnsyncedBookmarksById,
) : ViewModel() {

    init {
        viewModelScope.launch {
            try {
                listenAndSendLocalUnsyncedBookmarksById(bookId)
            } catch (ex: Throwable) {
                Timber.e(Exception("Error while uploading auto bookmark to server", ex))
            }
        }
    }
}

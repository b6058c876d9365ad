/*
 * Exposes a book's bookmarks as LiveData built from a flow, and deletes bookmarks on request,
 * logging an analytics event.
 */
package ru.torbevik.bookmarks.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.player.analytics.BookmarkDeleteTracker
import ru.galtezo.audioplayer.data.model.AudioBookmark
import ru.galtezo.audioplayer.domain.interactor.DeleteBookmark
import ru.galtezo.audioplayer.domain.interactor.GetAllBookmarksOfBook

internal class AudioBookmarksViewModel(
        private val bookId: Long,
        private val getAllBookmarksOfBook: GetAllBookmarksOfBook,
        private val deleteBookmark: DeleteBookmark,
        private val sendEventBookmarkDeleted: BookmarkDeleteTracker
) : ViewModel() {

    /**
     * `asLiveData` collects the flow only while the LiveData has active observers.
     */
    val bookmarks: LiveData<List<AudioBookmark>> = getAllBookmarksOfBook(bookId).asLiveData()

    fun onBookmarkDeleteClicked(bookmark: AudioBookmark) {
        // This runs in viewModelScope, so it is cancelled when the view model is cleared. The
        // delete event is logged only after `deleteBookmark` returns without throwing.
        viewModelScope.launch {
            deleteBookmark(bookmark.id)

            sendEventBookmarkDeleted.logBookmarkDelete()
        }
    }

}

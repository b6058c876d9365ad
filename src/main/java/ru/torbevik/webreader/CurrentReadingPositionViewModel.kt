/*
 * Exposes the current reading position and saves new ones for one fixed book id and type. Each
 * save runs in viewModelScope, so it is cancelled when the view model is cleared. The use case
 * also stores the position in the shared gateway that getCurrentReadingPosition reads, so the
 * result may be null before any save.
 */
package ru.torbevik.webreader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import ru.torbevik.webreader.book.BookType
import timber.log.Timber

class CurrentReadingPositionViewModel(
    private val saveTextBookCurrentReadingPositionUseCase: SaveTextBookCurrentReadingPositionUseCase,
    private val currentReadingPositionGateway: CurrentReadingPositionGateway,
    private val bookId: Long,
    private val bookType: BookType,
) : ViewModel(), KoinComponent {

    fun getCurrentReadingPosition() = currentReadingPositionGateway.get()

    fun processNewReadingPosition(
        bookPartId: String,
        bookPartResourceUri: String,
        nodePath: String,
        nodeCharsOffset: Int,
        textPreview: String
    ) {
        viewModelScope.launch {
            try {
                saveTextBookCurrentReadingPositionUseCase.saveReadingPosition(
                    bookId,
                    bookType,
                    bookPartId,
                    bookPartResourceUri,
                    nodePath,
                    nodeCharsOffset,
                    textPreview
                )
            } catch (t: Throwable) {
                // Failures are logged and swallowed, so callers are never told that a save failed.
                Timber.e(Exception("Error saving reading statistic", t))
            }
        }
    }
}

/*
 * Carries the book id and type and signals each saved position through a shared flow that
 * listeners read through events().
 */
package reader

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.torbevik.webreader.book.BookType

/**
 * Tells when the reading position of the book was saved, so the page info can be refreshed.
 */
class PositionSaver(val bookId: Long, val bookType: BookType?) : ViewModel() {

    /**
     * There is no replay, so only collectors active at the time see a save. The single buffer slot
     * lets tryEmit succeed without suspending. While a slow collector leaves that slot full,
     * further signals are dropped.
     */
    private val saved = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun onSaved() {
        saved.tryEmit(Unit)
    }

    fun events(): Flow<Unit> = saved
}

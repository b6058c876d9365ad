/*
 * A ViewModel holding, in memory only, one pair per part id: first the last page index, then the
 * part's page count.
 */
package reader

import androidx.lifecycle.ViewModel
import ru.torbevik.webreader.book.BookType

/**
 * Pages read in each part of the open book: the last page index and the part's page count.
 */
class ContentController(val bookId: Long, val bookType: BookType?) : ViewModel() {

    private val progress = mutableMapOf<String, Pair<Int, Int>>()

    fun trackPartProgress(partId: String?, pageIndex: Int, pageCount: Int) {
        // Reports without a part id are dropped, and a repeat for the same part overwrites the
        // earlier pair.
        if (partId == null) return
        progress[partId] = pageIndex to pageCount
    }

    fun partProgress(partId: String): Pair<Int, Int>? = progress[partId]
}

/*
 * Saves a read range, given as start and end offsets within a book part, for one book in
 * viewModelScope. Any failure is logged instead of rethrown.
 */
package ru.torbevik.webreader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import ru.torbevik.feature.statistics.domain.interactor.text.StatisticsReporter
import ru.torbevik.webreader.book.BookType
import timber.log.Timber

class ReadingStatisticViewModel(
    private val saveTextStatistics: StatisticsReporter,
    private val bookId: Long,
    private val bookType: BookType,
) : ViewModel(), KoinComponent {

    fun processNewReadingStatistic(bookPart: String, startOffset: Int, endOffset: Int) {
        viewModelScope.launch {
            try {
                // PREVIEW is the only BookType that sets the flag. Every other type is saved as a
                // non-preview read.
                val isPreview = bookType == BookType.PREVIEW
                saveTextStatistics.save(bookId, isPreview, bookPart, startOffset, endOffset)
            } catch (t: Throwable) {
                Timber.e(Exception("Error saving reading statistic", t))
            }
        }
    }
}

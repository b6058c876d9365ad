/*
 * Exposes reading statistics for the current book: each distinct book, passed through
 * ignoreNullValues, starts one getStatistic call by its id, and switchMap keeps only the newest
 * book's result.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.ReadingStatistic
import ru.torbevik.bookactions.GetReadingStatistic
import timber.log.Timber

class BookReadingStatisticsViewModel(
		book: LiveData<Book>,
		private val getBookStatistics: GetReadingStatistic
) : ViewModel() {

	val statistics: LiveData<ReadingStatistic>

	init {
		// distinctUntilChanged skips a book equal to the previous one, so setting the same book
		// again does not refetch.
		val firstChangedBook = book.distinctUntilChanged()
		val bookNoNullValues = firstChangedBook.ignoreNullValues()

		// The liveData block runs on IO and, through viewModelScope's job, is cancelled when the
		// ViewModel is cleared.
		val scope = viewModelScope + Dispatchers.IO

		statistics = bookNoNullValues.switchMap { currentBook ->
			liveData(scope.coroutineContext) {
				try {
					val statistic = getBookStatistics.getStatistic(currentBook.bookInfo.id)
					emit(statistic)
				} catch (t: Throwable) {
					// On failure nothing is emitted for this book.
					Timber.e(t)
				}
			}
		}
	}
}

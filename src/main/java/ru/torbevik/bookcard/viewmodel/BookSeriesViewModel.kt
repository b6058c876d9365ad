/*
 * Exposes the series of the current book and refreshes podcast playlists for them. Each book
 * passed through ignoreNullValues runs one lookup on IO in a liveData block, and
 * updatePodcastPlaylists gets the fetched list before it is emitted.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.playlist.domain.interactor.UpdatePodcastPlaylist
import ru.torbevik.net.model.Book
import ru.torbevik.ui.bookcard.model.Series
import ru.torbevik.bookactions.GetBookSeries
import ru.galtezo.audioplayer.domain.interactor.IsPodcastPlaylistEnabled
import timber.log.Timber

class BookSeriesViewModel(
		book: LiveData<Book>,
		private val getBookSeries: GetBookSeries,
		private val updatePodcastPlaylist: UpdatePodcastPlaylist,
		private val isPodcastPlaylistEnabled: IsPodcastPlaylistEnabled
) : ViewModel() {

	val series: LiveData<List<Series>?>

	init {
		val bookNoNullValues = book.ignoreNullValues()

		val scope = viewModelScope + Dispatchers.IO

		series = bookNoNullValues.switchMap { currentBook ->
			liveData(scope.coroutineContext) {
				try {
					// A null bookInfo or a unique book yields null with no call; a null type makes
					// !! throw, which the catch only logs.
					val series = currentBook.bookInfo
							?.takeIf { !it.isUnique }
							?.let { bookInfo ->
								getBookSeries.getSeries(bookInfo.id, currentBook.bookInfo.type!!)
										.also { updatePodcastPlaylists(it) }
							}

					emit(series)
				} catch (t: Throwable) {
					Timber.e(t)
				}
			}
		}
	}

	private fun updatePodcastPlaylists(series: List<Series>) {
		// Nothing is updated while the podcast playlist feature is off.
		if (isPodcastPlaylistEnabled.isEnabled().not()) return

		series.forEach {
			if (it.isPodcast.not()) return@forEach

			// Each podcast series gets its own coroutine on viewModelScope rather than the IO
			// scope, and emit does not wait for it.
			viewModelScope.launch {
				updatePodcastPlaylist(it.id, it.activeBookCount)
			}
		}
	}
}

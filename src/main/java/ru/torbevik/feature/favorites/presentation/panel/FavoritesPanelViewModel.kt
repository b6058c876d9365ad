/*
 * Builds the one-line favorites summary for the panel. Each of three LiveData sources fetches a
 * single count from its counter, and summary turns each count into a plural string, drops zeros
 * and joins the rest. A failed fetch is logged, and that source emits nothing.
 */
package ru.torbevik.feature.favorites.presentation.panel

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import ru.torbevik.livedata.combineLatest
import kotlinx.coroutines.cancel
import ru.torbevik.databinding3.StringIds
import ru.torbevik.feature.favorites.domain.authors.FavoriteAuthorsCounter
import ru.torbevik.feature.favorites.domain.booksets.FavoriteBookSetsCounter
import ru.torbevik.feature.favorites.domain.bookseries.FavoriteBookSeriesCounter
import timber.log.Timber
import androidx.lifecycle.map

class FavoritesPanelViewModel(
    private val resources: Resources,
    private val getFavoriteAuthorsCountUseCase: FavoriteAuthorsCounter,
    private val getFavoriteBookSeriesCountUseCase: FavoriteBookSeriesCounter,
    private val getFavoriteBookSetCount: FavoriteBookSetsCounter
) : ViewModel() {

    /**
     * The block runs once an observer becomes active and emits the count a single time; on a throw
     * nothing is emitted and the value stays unset.
     */
    val authorsCount: LiveData<Int> = liveData {
        try {
            emit(getFavoriteAuthorsCountUseCase.count())
        } catch (throwable: Throwable) {
            logError("authors", throwable)
        }
    }

    val seriesCount: LiveData<Int> = liveData {
        try {
            emit(getFavoriteBookSeriesCountUseCase.count())
        } catch (throwable: Throwable) {
            logError("book series", throwable)
        }
    }

    val bookSetsCount: LiveData<Int> = liveData {
        try {
            emit(getFavoriteBookSetCount.count())
        } catch (throwable: Throwable) {
            logError("book sets", throwable)
        }
    }

    // Joins the non-blank count texts into one line
    val summary: LiveData<String> = combineLatest(
        authorsCount.map {
            // Zero maps to an empty part that the join drops, so with 3 authors, 0 series and 2
            // book sets the line holds only the authors and book sets texts, separated by ", ".
            if (it == null || it != 0) {
                resources.getQuantityString(StringIds.n_authors, it, it)
            } else {
                ""
            }
        },
        seriesCount.map {
            if (it == null || it != 0) {
                resources.getQuantityString(StringIds.n_series, it, it)
            } else {
                ""
            }
        },
        bookSetsCount.map {
            if (it == null || it != 0) {
                resources.getQuantityString(StringIds.booksets, it, it)
            } else {
                ""
            }
        }
    ) { authors, series, bookSets ->
        listOf(
            authors,
            series,
            bookSets
        ).filterNot { summaryPart -> summaryPart.isBlank() }.joinToString()
    }

    /**
     * Wraps the cause so the log records which count failed while keeping the original stack
     * trace.
     */
    private fun logError(resourceName: String, throwable: Throwable) {
        Timber.e(Exception("Error while fetching favorite $resourceName count from use case", throwable))
    }

    /**
     * Cancels coroutines still running in viewModelScope before the base class finishes clearing.
     */
    override fun onCleared() {
        viewModelScope.cancel()
        super.onCleared()
    }
}

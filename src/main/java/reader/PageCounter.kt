/*
 * Holds the current page and the page count as state flows that both start at 0. Collectors get
 * the latest value as soon as they start, and afterwards only changes.
 */
package reader

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The page the reader shows and how many pages the book has, for the views that show them.
 */
class PageCounter : ViewModel() {

    private val _page = MutableStateFlow(0)
    private val _pageCount = MutableStateFlow(0)

    val page: StateFlow<Int> get() = _page
    val pageCount: StateFlow<Int> get() = _pageCount

    /**
     * Setting the same number again emits nothing, because a StateFlow drops values equal to the
     * current one.
     */
    fun setPage(page: Int) {
        _page.value = page
    }

    fun setPageCount(pageCount: Int) {
        _pageCount.value = pageCount
    }
}

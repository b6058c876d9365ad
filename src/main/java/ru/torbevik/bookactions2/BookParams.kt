/*
 * Turns the sort and book-type choices made in the UI into query-string values and writes them
 * into a BookFilter. Each apply function changes the filter it is given and returns that same
 * filter, so the calls can be chained in any order.
 */
package ru.torbevik.bookactions2

import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.ui.views.filter.SortOption

fun toSortParam(bookSort: SortOption) = when (bookSort) {
    SortOption.POPULAR -> "popular"
    SortOption.NEW -> "new"
    SortOption.READER_COUNT -> "readers"
    SortOption.RATING -> "reviews"
}

fun toTypeParam(bookType: BooksTypeFilter) = when (bookType) {
    // ALL and SYNCED give no type value, which leaves the type unrestricted; SYNCED is sent
    // through toSyncedParam instead.
    BooksTypeFilter.ALL, BooksTypeFilter.SYNCED -> null
    BooksTypeFilter.BOOKS -> "text"
    BooksTypeFilter.AUDIOBOOKS -> "audio"
}

fun toSyncedParam(bookType: BooksTypeFilter): String? = when (bookType) {
    BooksTypeFilter.SYNCED -> "true"
    else -> null
}

fun applySort(s: SortOption, uri: BookFilter) = uri.apply {
    setOrder(toSortParam(s))
}

fun applySearch(search: String?, uri: BookFilter) = uri.apply {
    setType(search)
}

fun applySynced(synced: String?, uri: BookFilter) = uri.apply {
    // Only null or non-null matters here: any non-null string, such as "false", still sets the
    // synced flag to "true".
    if (synced == null) {
        setIsSynced(null)
    } else {
        setIsSynced(toSyncedParam(BooksTypeFilter.SYNCED))
    }
}

fun applyTitle(title: String?, uri: BookFilter) = uri.apply {
    setLanguage(title)
}

fun applyAuthor(author: String?, uri: BookFilter) = uri.apply {
    setSubscriptionIds(author)
}

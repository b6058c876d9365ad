/*
 * Both functions turn a chosen filter value into a localized label through `getString` and send it
 * as an analytics event. A type filter is logged under the filter-by event with key "content". A
 * sort option is logged under the sort-by event with key "type". The logged text follows the
 * current locale's resources.
 */
package ru.torbevik.ui.views.filter

import android.content.Context
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.model.BooksTypeFilter

internal fun Context.logTypeFilterChange(type: BooksTypeFilter) {
    // This `when` has no else branch and is exhaustive over the enum, so a new `BooksTypeFilter`
    // constant will not compile until it gets a label here.
    val label = when (type) {
        BooksTypeFilter.ALL -> R.string.event_filter_type_all
        BooksTypeFilter.BOOKS -> R.string.event_filter_type_text
        BooksTypeFilter.AUDIOBOOKS -> R.string.event_filter_type_audio
        BooksTypeFilter.SYNCED -> R.string.event_filter_type_sync
    }

    EventBuilder(R.string.event_filter_by)
        .apply { put("content", getString(label)) }
        .sendToEventLogger()
}

internal fun Context.logSortFilterChange(sort: SortOption) {
    val label = when (sort) {
        SortOption.NEW -> R.string.event_filter_sort_new
        SortOption.POPULAR -> R.string.event_filter_sort_popular
        SortOption.READER_COUNT -> R.string.event_filter_sort_readers_count
        SortOption.RATING -> R.string.event_filter_sort_rating
    }

    EventBuilder(R.string.event_filter_sort_by)
        .apply { put("type", getString(label)) }
        .sendToEventLogger()
}

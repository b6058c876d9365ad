/*
 * Extension functions on Activity that open a screen for a search item the user tapped. Each one
 * casts the receiver to MainActivity, so calling it from any other Activity throws
 * ClassCastException. Each builds an argument Bundle, either by hand with fixed keys or through
 * BooksByUriListFragment.newArguments, and passes it with a Screen to openScreenWithArgs. Where a
 * caller bundle is accepted, it is merged into or passed along with these arguments.
 */
package ru.torbevik.contenttype.switchmap.niche

import android.app.Activity
import android.os.Bundle
import ru.torbevik.R
import ru.torbevik.bookactions2.BooksByUriListFragment
import ru.torbevik.search.type.SearchType
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort
import ru.torbevik.net.model.Series
import ru.torbevik.net.model.Tag
import ru.torbevik.net.model.getUri
import ru.torbevik.net.model.search.SearchRightHolder
import ru.torbevik.net.model.userbooks.UserBookAddSource

fun Activity.onBooksetClick(b: Bookset, bundle: Bundle? = null) {
    (this as MainActivity).apply {
        val newArgs = Bundle().apply {
            putLong("id", b.id)
            // putAll runs after putLong, so a caller bundle that also holds "id" replaces the
            // bookset id.
            bundle?.let { putAll(it) }
        }
        openScreenWithArgs(Screen.BOOKSET, newArgs)
    }
}

fun Activity.onGenreClick(genre: GenreShort) {
    (this as MainActivity).apply {
        // Unlike the other list screens, this one takes no caller bundle and always tags the
        // source as PRODUCT_GENRE.
        val args = BooksByUriListFragment.newArguments(
            uri = genre.getUri(10),
            title = genre.name,
            sourceScreen = UserBookAddSource.PRODUCT_GENRE,
        )
        openScreenWithArgs(Screen.BOOKS_BY_URI, args)
    }
}

fun Activity.onNicheClick(genre: Genre, bundle: Bundle? = null) {
    (this as MainActivity).apply {
        val args = BooksByUriListFragment.newArguments(
            uri = genre.getUri(10),
            title = genre.name,
            extras = bundle
        )
        openScreenWithArgs(Screen.BOOKS_BY_URI, args)
    }
}

/**
 * Builds the list URI with a rightholder filter and a limit of 20, where the genre, niche and tag
 * lists pass 10 to getUri. The title is the rightholder_all_title string formatted with the
 * rightholder's name.
 */
fun Activity.onRightHolderClick(rightHolder: SearchRightHolder, bundle: Bundle? = null) {
    (this as MainActivity).let { mainActivity ->
        val args = BooksByUriListFragment.newArguments(
            uri = BookFilter.Builder()
                .withRightholderId(rightHolder.id)
                .withLimit(20)
                .build(),
            title = mainActivity.getString(R.string.rightholder_all_title, rightHolder.name),
            extras = bundle
        )
        mainActivity.openScreenWithArgs(Screen.BOOKS_BY_URI, args)
    }
}

fun Activity.onSerieClick(s: Series, bundle: Bundle? = null) {
    (this as MainActivity).apply {
        val args = Bundle().apply {
            putLong("ARG_SERIES_ID", s.id)
            // As with the bookset screen, a caller bundle holding "ARG_SERIES_ID" overrides the
            // series id put just above.
            bundle?.let { putAll(it) }
        }
        openScreenWithArgs(Screen.SERIE, args)
    }

}

/**
 * Sends the query, the type's ordinal and its current shared count to SEARCH_BY_TYPE. The count is
 * whatever was last stored on the enum constant and is 0 if nothing set it.
 */
fun Activity.onShowMoreClick(type: SearchType, query: String) {
    (this as MainActivity).let { mainActivity ->
        val count = type.count
        val args = Bundle().apply {
            putString("QUERY_KEY", query)
            putInt("TYPE_KEY", type.ordinal)
            putInt("COUNT_KEY", count)
            putSerializable("BookcardFragment.sourceScreen", UserBookAddSource.PRODUCT_TAG)
        }
        mainActivity.openScreenWithArgs(Screen.SEARCH_BY_TYPE, args)
    }
}

/**
 * Builds exactly the same arguments as onShowMoreClick, so both entry points open an identical
 * search screen.
 */
fun Activity.onSummaryTypeClick(type: SearchType, query: String) {
    (this as MainActivity).let { mainActivity ->
        val count = type.count
        val args = Bundle().apply {
            putString("QUERY_KEY", query)
            putInt("TYPE_KEY", type.ordinal)
            putInt("COUNT_KEY", count)
            putSerializable("BookcardFragment.sourceScreen", UserBookAddSource.PRODUCT_TAG)
        }
        mainActivity.openScreenWithArgs(Screen.SEARCH_BY_TYPE, args)
    }
}

fun Activity.onTagClick(tag: Tag, bundle: Bundle? = null) {
    (this as MainActivity).apply {
        val args = BooksByUriListFragment.newArguments(
            tag.getUri(10), tag.name,
            extras = bundle
        )
        openScreenWithArgs(Screen.BOOKS_BY_URI, args)
    }
}

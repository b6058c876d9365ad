/*
 * Extension functions on Activity that turn an author or actor selection into navigation. Each one
 * builds an argument Bundle and opens the matching screen only when the activity is a
 * MainActivity; otherwise nothing happens.
 */
package ru.torbevik.author

import android.app.Activity
import android.os.Bundle
import ru.torbevik.R
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.Actor
import ru.torbevik.net.model.Author
import ru.torbevik.bookactions2.BooksByUriListFragment

fun Activity.onAuthorClick(author: Author, args: Bundle? = null) {
    // An author with id 0 makes this throw IllegalArgumentException before any navigation, so the
    // books screen never receives an AUTHOR_ID of 0.
    require(author.id != 0L) { "Failed to open author screen due to id is 0. Author = $author" }
    if (this is MainActivity) {
        val bundle = Bundle()
        bundle.putString("TITLE", author.coverName)
        bundle.putLong("AUTHOR_ID", author.id)
        // Caller-supplied args are merged last, so any TITLE or AUTHOR_ID key in them overrides
        // the values set above.
        args?.also {
            bundle.putAll(it)
        }
        openScreenWithArgs(Screen.BOOKS_BY_AUTHOR, bundle)
    }
}

fun Activity.onAllActorAudiobooksClick(actor: Actor) {
    // Selects audio books by this actor, with a limit of 20.
    val filter = BookFilter.Builder()
        .withActorId(actor.id)
        .withLimit(20)
        .withType("audio")
        .build()
    val args = BooksByUriListFragment.newArguments(
        uri = filter,
        title = getString(R.string.actor_audio_book__all, actor.coverName),
        filters = AvailableFilters(
            isBookTypeFilterAvailable = false
        )
    )
    if (this is MainActivity) openScreenWithArgs(Screen.BOOKS_BY_URI, args)
}

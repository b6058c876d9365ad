/*
 * Exposes the current book's actors as LiveData. Each non-null book starts a new actor stream, and
 * each result from that stream is unwrapped to a list or null.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.net.model.Actor
import ru.torbevik.net.model.Book
import ru.torbevik.result.getOrNull
import ru.torbevik.bookactions.ActorsObserver

class AuthorActorsViewModel internal constructor(
    book: LiveData<Book>,
    private val getBookActors: ActorsObserver
) : ViewModel() {

    val actors: LiveData<List<Actor>?> =
        book.ignoreNullValues()
            .switchMap { book1 ->
                LiveDataReactiveStreams.fromPublisher(getBookActors.observeActors(book1.bookInfo.id))
                    .map { result ->
                        result.getOrNull()
                    }
            }
}

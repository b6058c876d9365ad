/*
 * Puts three list binders into one RecyclerView adapter that has several view types: a book list,
 * an audiobook list and a similar-authors list. Each binder is built with this adapter as its
 * host, and they are registered in the order given.
 */
package ru.torbevik.author

import android.content.Context

import ru.torbevik.common.device.ResourcesPhoneCheck
import ru.torbevik.author.lists.AuthorListAdapter
import ru.torbevik.author.lists.AuthorSimilarAdapter
import ru.torbevik.author.lists.BookListAdapter
import ru.torbevik.ui.views.book.BookCardView

class SimilarBooksPagerAdapter(
    context: Context,
    bookListener: BookCardView.BookCardListener,
    onAllBooks: () -> Unit,
    onAllAudioBooks: () -> Unit,
    onAuthorSimilarClickListener: AuthorSimilarAdapter.AuthorClickListener,
    isPhone: ResourcesPhoneCheck
) : com.yqritc.recyclerviewmultipleviewtypesadapter.ListBindAdapter() {
    val allBooksAdapter = BookListAdapter(this, bookListener, onAllBooks, false, 0, isPhone)
    val allAudioBooksAdapter = BookListAdapter(this, bookListener, onAllAudioBooks, true, 0, isPhone)
    val authorSimilarAdapter =
        AuthorListAdapter(this, onAuthorSimilarClickListener)

    init {
        addAllBinder(allBooksAdapter, allAudioBooksAdapter, authorSimilarAdapter)
        // Asks the RecyclerView to refresh once all binders are registered, so it sees their
        // items.
        notifyDataSetChanged()
    }
}

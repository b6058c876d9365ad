/*
 * Plugs bookset rows into a delegate-based list. createViewHolder builds a
 * BooksetBookListViewHolder wired to the two injected click listeners, and bindViewHolder hands
 * each Bookset model to that holder for display.
 */
package ru.torbevik.bookset.adapters

import android.view.ViewGroup
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.dashboard.blocks.holders.BooksetBookListViewHolder
import ru.torbevik.net.model.Bookset
import ru.torbevik.ui.views.book.BookBooksetsView
import ru.torbevik.ui.views.book.BookCardView

class BooksetAdapter(
    private val onBookSetClick: BookBooksetsView.BooksetListener,
    private val onBookClick: BookCardView.BookCardListener
) : ItemDelegate<Bookset, BooksetBookListViewHolder> {

    override fun bindViewHolder(holder: BooksetBookListViewHolder, model: Bookset) {
        holder.bindBookset(model)
    }

    override fun createViewHolder(parent: ViewGroup): BooksetBookListViewHolder {
        // Every holder this delegate creates shares the same two listener instances. The layout
        // flags are fixed here, so every row is built non-stacked and with subscription info
        // hidden.
        return BooksetBookListViewHolder.create(
            parent = parent,
            cardSize = 10,
            booksetListener = onBookSetClick,
            bookListener = onBookClick,
            isStack = false,
            showSubscription = false,
        )
    }

}

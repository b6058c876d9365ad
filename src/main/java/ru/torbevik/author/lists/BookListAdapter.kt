/*
 * Shows a list of books as one row of a multi-view-type adapter, with a header count and a see-all
 * link. The adapter holds the total book count separately from the list itself. It passes that
 * count, plus a fresh phone check, to the holder on every bind. The holder factory fixes the
 * visible card limit at 10 and enables subscription display.
 */
package ru.torbevik.author.lists

import android.view.ViewGroup
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.common.device.ResourcesPhoneCheck
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.views.book.BookCardView
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter

/**
 * Список книг с возможностью ограничения до 10 первых книг.
 */
class BookListAdapter(dataBindAdapter: DataBindAdapter,
                      private val bookListener: BookCardView.BookCardListener,
                      private val onAllBooks: () -> Unit,
                      private val wrapContent: Boolean,
                      private var bookCount: Int,
                      private val isPhone: ResourcesPhoneCheck
) : ItemListAdapter<List<BookInfo>, BookListViewHolder>(dataBindAdapter) {

    override fun bindViewHolder(holder: BookListViewHolder, position: Int) {
        // bookCount is the adapter's stored total, not data.size. isPhone is evaluated anew on
        // each bind.
        holder.bind(getItem(position), bookCount, isPhone.isPhone())
    }

    /**
     * The limit of 10 and showSubscription = true are fixed here. Only wrapContent and the
     * callbacks come from the constructor.
     */
    override fun newViewHolder(parent: ViewGroup): BookListViewHolder =
            BookListViewHolder.FACTORY.create(parent, 10,
                    bookListener, true, wrapContent, onAllBooks)

    /**
     * This only changes the stored value. Nothing is rebound here, so already bound rows keep the
     * old count until they are bound again.
     */
    fun setBookCount(bookCount: Int) {
        this.bookCount = bookCount
    }
}

/*
 * Renders a titled card with a book count, a row of book cards and a see-all link. The factory
 * inflates the layout, configures the BooksCategoryView once, and wires the see-all click to
 * onAllBooks. After that, bind fills in the title and count text and the books. wrapContent also
 * decides whether the title and count strings use the audiobook or the plain book variants. The
 * see-all link is shown only when the total passed to bind exceeds 10, the same limit the factory
 * gives the category view. Its text is replaced only on non-phone devices.
 */
package ru.torbevik.author.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.common.mapping.getAudiobooksCountQuantityString
import ru.torbevik.common.mapping.getBooksCountQuantityString
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.common.decoration.resources
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.ui.views.book.BooksCategoryView

class BookListViewHolder(itemView: View,
                         private val bookListener: BookCardView.BookCardListener,
                         private val wrapContent: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private val categoryView: BooksCategoryView = itemView.findViewById(R.id.v2_item_bookcards)
    private val titleView: TextView = itemView.findViewById(R.id.book_list_title)
    private val countView: TextView = itemView.findViewById(R.id.book_list_count)
    private val seeAllView: TextView = itemView.findViewById(R.id.book_list_arrow)

    init {
        categoryView.setBookListener(bookListener)
        categoryView.setWrapContent(wrapContent)
    }

    fun bind(data: List<BookInfo>, bookCount: Int, isPhone: Boolean) {
        // true selects the audiobook title and see-all strings, and false selects the plain book
        // ones.
        val title = if (wrapContent) R.string.author_audiobooks else R.string.author_books
        val all = if (wrapContent) R.string.author_audio_book_all else R.string.author_books_all

        titleView.text = resources.getString(title)
        // For example, with bookCount 7 and wrapContent true, this is the audiobook quantity
        // string for 7.
        countView.text = if (wrapContent)
            resources.getAudiobooksCountQuantityString(bookCount)
        else
            resources.getBooksCountQuantityString(bookCount)
        categoryView.bindBooks(data, false, false)

        // With bookCount 12 the link becomes visible. With 10 this branch is skipped, and
        // visibility is left as it was.
        if (bookCount > 10) {
            seeAllView.visibility = View.VISIBLE
            // On phones the text is not set here, so the view keeps its existing text.
            if (!isPhone) {
                seeAllView.text = resources.getString(all)
            }
        }
    }

    companion object FACTORY {

        fun create(parent: ViewGroup?,
                   maxVisibleCount: Int, bookListener: BookCardView.BookCardListener,
                   showSubscription: Boolean, wrapContent: Boolean,
                   onAllBooks: () -> Unit): BookListViewHolder {

            val layoutId = R.layout.view_author_books
            // The root of the inflated layout must be a CardView, or this cast throws
            // ClassCastException.
            val view = LayoutInflater.from(parent?.context).inflate(layoutId, parent, false) as CardView
            val holder = BookListViewHolder(view, bookListener, wrapContent)

            with(holder) {
                // The companion object can reach the holder's private views. This setup therefore
                // runs once per holder rather than on every bind.
                categoryView.maxVisibleCount = maxVisibleCount
                categoryView.setShowSubscription(showSubscription)
                categoryView.setShowSubscriptionLogo(true)
                categoryView.setShowHeader(false)
                categoryView.setWrapContent(wrapContent)

                // The click passes no book data and simply invokes the adapter's callback.
                seeAllView.setOnClickListener { onAllBooks() }
            }

            return holder
        }
    }
}

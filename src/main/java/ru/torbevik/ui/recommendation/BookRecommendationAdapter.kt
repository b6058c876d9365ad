/*
 * Binds books to cards in a RecyclerView, with an optional footer item at index books.size. Both
 * the item count and the view type come from hasFooter and books.size, so the footer is always
 * last, and toggling hasFooter reports an insert or removal at that index. Each book holder gets
 * one click listener when it is created, and that listener pushes the clicked book and its adapter
 * position into likeClicks. The like icon depends on whether the book is a key of likedBooks. A
 * book with id 0 is shown as an empty card with no cover and no like button.
 */
package ru.torbevik.ui.recommendation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.SizePath
import app.ui2.measureAndLoad
import app.ui2.dropNoPositionActions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxrelay2.Relay
import ru.torbevik.R
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.common.visibilityFromBoolean

class BookRecommendationAdapter(
    val likeClicks: Relay<Pair<BookInfo, Int>>,
    private val likedBooks: Map<BookInfo, Boolean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * onCreateViewHolder and onBindViewHolder compare against this value to tell the footer (0)
     * from books (1).
     */
    private var footerViewType = 0
    private val bookViewType = 1

    var hasFooter = false
        get() = field
        set(hasFooter) {
            // Returning early on an unchanged value stops a notify for an insert or removal that
            // never happened, which would leave RecyclerView with the wrong item count.
            if (field == hasFooter) return
            field = hasFooter
            if (hasFooter) {
                // The footer sits right after the last book, so with 3 books it is inserted or
                // removed at index 3.
                notifyItemInserted(books.size)
            } else {
                notifyItemRemoved(books.size)
            }
        }

    /**
     * Only the reference is fixed from outside; the contents of the list can still be changed.
     */
    var books: MutableList<BookInfo> = ArrayList()
        private set

    /**
     * Set after the first bind of a real book at position 0, so only that one bind shows its like
     * button at full opacity. Other buttons start transparent, and showActionButtons can fade them
     * in.
     */
    private var animatedFirstItem = false

    override fun getItemCount(): Int {
        return if (hasFooter) {
            books.size + 1
        } else {
            books.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 books and a footer, positions 0 to 2 are books and position 3 is the footer.
        return if (hasFooter && position == books.size) {
            footerViewType
        } else {
            bookViewType
        }
    }

    /**
     * Reads the holder's adapter position when the click happens, not when the holder was bound,
     * so the book sent matches where the holder sits now.
     */
    private class LikeClickListener(
        private val holder: BookViewHolder,
        private val adapter: BookRecommendationAdapter,
        button: FloatingActionButton
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            holder.dropNoPositionActions {
                adapter.likeClicks.accept(
                    adapter.books[holder.adapterPosition] to holder.adapterPosition
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Footer holders have nothing to bind, and the type check also protects the cast to
        // BookViewHolder below.
        if (viewType == footerViewType || holder is FooterViewHolder) return
        val bookHolder = holder as BookViewHolder
        val book = books[position]
        // An id of 0 marks a placeholder entry, which gets no like button and no cover.
        val isEmpty = book.id == 0L
        bookHolder.likeButton.visibility = visibilityFromBoolean(!isEmpty)
        // Alpha is reset on every bind because holders are recycled.
        bookHolder.likeButton.alpha = 0f
        if (position == 0 && !isEmpty && !animatedFirstItem) {
            bookHolder.likeButton.alpha = 1f
            animatedFirstItem = true
        }
        // The icon is set for liked and not liked books alike, so a recycled holder never keeps
        // the icon of the book it showed before.
        if (likedBooks.containsKey(book)) {
            bookHolder.likeButton.setImageResource(R.drawable.ic_recommendation_like_pressed)
        } else {
            bookHolder.likeButton.setImageResource(R.drawable.ic_recommendation_like)
        }
        val cover = bookHolder.cover
        // Clearing the image first stops a recycled holder from keeping the previous book's cover
        // until the new one is requested.
        cover.setImageResource(0)
        if (isEmpty) {
            cover.setImageResource(0)
        } else {
            cover.measureAndLoad(SizePath(book.defaultCover))
        }
    }

    private fun createFooterViewHolder(group: ViewGroup): FooterViewHolder {
        val inflater = LayoutInflater.from(group.context)
        // The footer uses the same layout as a book card but has no views bound into it.
        val view = inflater.inflate(R.layout.item_recommendation_book, group, false)
        return FooterViewHolder(view)
    }

    private fun createBookViewHolder(group: ViewGroup): BookViewHolder {
        val inflater = LayoutInflater.from(group.context)
        val view = inflater.inflate(R.layout.item_recommendation_book, group, false)
        val cover = view.findViewById<ImageView>(R.id.cover)
        val likeButton = view.findViewById<FloatingActionButton>(R.id.like)
        val holder = BookViewHolder(view, cover, likeButton)
        // The listener is attached once per holder, not once per bind, and it reads the position
        // only when clicked.
        likeButton.setOnClickListener(LikeClickListener(holder, this, likeButton))
        return holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == footerViewType) {
            createFooterViewHolder(parent)
        } else {
            createBookViewHolder(parent)
        }
    }
}

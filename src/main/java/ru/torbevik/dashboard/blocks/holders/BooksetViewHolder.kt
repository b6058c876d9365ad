/*
 * Shows a single bookset as a card with a name, a book count and a picture. create inflates the
 * CardView layout, the init block finds the views and installs a click listener, and bind fills
 * the views from a loaded resource. The click handler reads the bookset field that bind sets, so a
 * card reports clicks only after a bookset has been bound.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ScalePath
import app.ui2.measureAndLoad
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.data.Resource
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.getImage
import ru.torbevik.ui.views.book.BookBooksetsView

class BooksetViewHolder private constructor(
    view: View,
    private val booksetListener: BookBooksetsView.BooksetListener
) :
    RecyclerView.ViewHolder(view) {

    private val nameView: TextView
    private val countView: TextView
    private val pictureView: ImageView
    private var bookset: Bookset?

    init {
        nameView = view.findViewById(R.id.bookset_name)
        countView = view.findViewById(R.id.bookset_count)
        pictureView = view.findViewById(R.id.bookset_picture)
        bookset = null

        itemView.setOnClickListener { bookset?.let { booksetListener.onBooksetClick(null, it) } }
    }

    fun bind(content: Resource<*>?) {
        // Reset to the placeholder colour on every bind so a recycled card never shows the
        // previous picture while the new one loads.
        pictureView.setImageResource(R.color.bookset_picture_placeholder)
        if (content == null) {
            // INVISIBLE keeps the count's space in the layout, so the card does not change size.
            countView.visibility = View.INVISIBLE
            nameView.text = ""
        } else {
            bookset = content.data as Bookset?
            val bookset = bookset ?: return
            // The count comes from the size of the books list, not from activeBookCount, and an
            // empty list hides it.
            val bookCount = bookset.books.size
            if (bookCount > 0) {
                countView.visibility = View.VISIBLE
                CountQuantityStrings.setBooksCountText(countView, bookCount)
            } else {
                countView.visibility = View.INVISIBLE
            }
            nameView.text = bookset.name
            // Requests the image with a scale factor of 2.0.
            pictureView.measureAndLoad(ScalePath(bookset.getImage(itemView.context), 2.0f))
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, listener: BookBooksetsView.BooksetListener): BooksetViewHolder {
            val view = parent.context.layoutInflater().inflate(
                R.layout.item_dashboard_bookset,
                parent,
                false
            ) as CardView
            return BooksetViewHolder(view, listener)
        }
    }
}

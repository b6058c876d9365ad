/*
 * Shows one author row (photo, name and book count) and forwards taps on the whole row to a
 * listener. create inflates the row layout. bind must run before any tap, because the click
 * handler set once in init reads the author and listener stored by the latest bind.
 */
package ru.torbevik.author

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.SizePath
import app.ui2.measureAndLoad
import ru.torbevik.R
import ru.torbevik.common.mapping.CountQuantityStrings.setBooksCountText
import ru.torbevik.context.layoutInflater
import ru.torbevik.net.model.Author

class AuthorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {

        fun create(parent: ViewGroup): AuthorViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val view = parent.context.layoutInflater.inflate(R.layout.item_author, parent, false)
            return AuthorViewHolder(view)
        }
    }

    private val photoView: ImageView = view.findViewById(R.id.item_author_photo)
    private val nameView: TextView = view.findViewById(R.id.item_author_name)
    private val bookCountView: TextView = view.findViewById(R.id.item_author_book_count)

    private lateinit var author: Author
    private lateinit var onAuthorClickListener: AuthorClickListener

    init {
        // Registered once per holder and reads the fields at tap time, so a recycled row reports
        // whichever author was bound last. A tap before the first bind would throw
        // UninitializedPropertyAccessException.
        itemView.setOnClickListener { onAuthorClickListener.onAuthorClick(author) }
    }

    fun bind(author: Author, onAuthorClickListener: AuthorClickListener) {
        this.author = author
        this.onAuthorClickListener = onAuthorClickListener
        photoView.measureAndLoad(SizePath(author.photo))
        nameView.text = author.coverName
        // The count text is produced from activeBookCount by the shared quantity-string helper.
        setBooksCountText(bookCountView, author.activeBookCount)
    }
}

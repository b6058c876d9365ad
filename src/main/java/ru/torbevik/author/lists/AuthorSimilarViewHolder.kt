/*
 * Displays one author card with a photo, a name and a book count, and reports taps through
 * AuthorClickListener. The click handler is attached once, in init. It reads the author field,
 * which bind overwrites each time. A recycled holder therefore always reports the author it was
 * most recently bound to. The image is cleared before each load so that a reused holder does not
 * briefly show the previous author's photo.
 */
package ru.torbevik.author.lists

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.OriginalPath
import app.ui2.measureAndLoad
import ru.torbevik.R
import ru.torbevik.author.lists.AuthorSimilarAdapter.AuthorClickListener
import ru.torbevik.common.mapping.CountQuantityStrings.setBooksCountText
import ru.torbevik.context.layoutInflater
import ru.torbevik.net.model.Author

class AuthorSimilarViewHolder(view: View,
                              onAuthorSimilarClickListener: AuthorClickListener
) : RecyclerView.ViewHolder(view) {

    private val avatarView: ImageView = itemView.findViewById(R.id.author_image)
    private val nameView: TextView = itemView.findViewById(R.id.author_name)
    private val booksCountView: TextView = itemView.findViewById(R.id.author_books_count)
    /**
     * Assigned on every bind. A click before the first bind would throw
     * UninitializedPropertyAccessException, because the handler reads this field.
     */
    private lateinit var author: Author

    init {
        // The lambda reads the field when the tap happens, not when it is created, so it reports
        // the current author.
        itemView.setOnClickListener { onAuthorSimilarClickListener.onAuthorClick(author) }
    }

    fun bind(author: Author) {
        with(author) {
            // The label is needed because inside with(author) the bare this refers to the Author,
            // not to the holder.
            this@AuthorSimilarViewHolder.author = this

            // сбрасываем прежнее изображение перед загрузкой фото автора
            avatarView.setImageResource(0)
            avatarView.measureAndLoad(OriginalPath(photo))

            nameView.text = coverName
            // The count shown is activeBookCount, and setBooksCountText writes the formatted text
            // into the view.
            setBooksCountText(booksCountView, activeBookCount)

        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup,
                   onAuthorSimilarClickListener: AuthorClickListener
        ): AuthorSimilarViewHolder {
            return AuthorSimilarViewHolder(parent.context.layoutInflater.inflate(R.layout.item_author_similar, parent, false),
                    onAuthorSimilarClickListener)
        }
    }

}

/*
 * Backs the nested author list with a fixed list of authors, one item per author. It defines the
 * click callback interface that every holder reports to.
 */
package ru.torbevik.author.lists

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.net.model.Author

class AuthorSimilarAdapter(private val authors: List<Author>,
                           private val onAuthorSimilarClickListener: AuthorClickListener
) : RecyclerView.Adapter<AuthorSimilarViewHolder>() {

    interface AuthorClickListener {
        fun onAuthorClick(author: Author)
    }

    override fun onBindViewHolder(holder: AuthorSimilarViewHolder, position: Int) {
        // Only the author changes on bind. The click listener is attached once, when the holder is
        // created.
        holder.bind(authors[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorSimilarViewHolder {
        // The same listener instance goes to every holder this adapter creates.
        return AuthorSimilarViewHolder.FACTORY.create(parent, onAuthorSimilarClickListener)
    }

    override fun getItemCount(): Int {
        return authors.size
    }

}

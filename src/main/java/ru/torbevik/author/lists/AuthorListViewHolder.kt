/*
 * Holds a horizontally scrolling nested RecyclerView of authors. The layout manager and spacing
 * are set once, when the holder is created. Each bind only swaps in a new AuthorSimilarAdapter
 * built from that row's list, and clicks on items go straight to the listener supplied at bind
 * time.
 */
package ru.torbevik.author.lists

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.author.lists.AuthorSimilarAdapter.AuthorClickListener
import ru.torbevik.context.layoutInflater
import ru.torbevik.dashboard.blocks.BlockSpacingDecoration
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.net.model.Author
import ru.torbevik.ui.common.decoration.context

class AuthorListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.author_similar_list)

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Done in init rather than in bind because every addItemDecoration call adds one more
        // decoration, so adding it on each rebind would make the spacing grow. The 30 dp value is
        // converted to pixels first.
        recyclerView.addItemDecoration(BlockSpacingDecoration(AppUtils.dpToPx(30), true))
    }

    fun bindAuthors(authors: List<Author>, listener: AuthorClickListener) {
        // A fresh adapter is made on every bind, so the nested list is rebuilt from this row's
        // authors each time the row is rebound.
        val similarAdapter = AuthorSimilarAdapter(authors, listener)
        recyclerView.adapter = similarAdapter
    }

    companion object FACTORY {

        fun create(parent: ViewGroup): AuthorListViewHolder {
            // Passing false lets RecyclerView attach the inflated view itself.
            return AuthorListViewHolder(parent.context.layoutInflater.inflate(R.layout.view_author_similar, parent, false))
        }
    }

}

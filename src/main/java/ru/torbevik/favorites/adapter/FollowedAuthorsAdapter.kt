/*
 * Binds followed authors to AuthorView rows: createViewHolder builds a bare AuthorView, and
 * bindViewHolder maps each model to the view's model and wires its click to report the author id.
 */
package ru.torbevik.favorites.adapter

import android.view.ViewGroup
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.net.FollowedAuthor
import ru.torbevik.ui.component.AuthorView

class FollowedAuthorsAdapter(private val onAuthorClick: (Long) -> Unit) :
    ItemDelegate<FollowedAuthor, AuthorViewHolder> {

    override fun bindViewHolder(holder: AuthorViewHolder, model: FollowedAuthor) {
        holder.authorView.setModel(model.toAuthorItem())
        // Replaced on every bind, so a recycled row reports the id of the author it now shows.
        holder.itemView.setOnClickListener { onAuthorClick.invoke(model.id) }
    }

    override fun createViewHolder(parent: ViewGroup): AuthorViewHolder =
        AuthorViewHolder(
            AuthorView(parent.context)
        )

    private fun FollowedAuthor.toAuthorItem(): AuthorView.Model =
        AuthorView.Model(id, coverName.orEmpty(), photoPath.orEmpty(), activeBookCount)
}

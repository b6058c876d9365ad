/*
 * Holds an AuthorView as the row's item view, exposed for binding.
 */
package ru.torbevik.favorites.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.ui.component.AuthorView

class AuthorViewHolder(
    val authorView: AuthorView
) : RecyclerView.ViewHolder(authorView)

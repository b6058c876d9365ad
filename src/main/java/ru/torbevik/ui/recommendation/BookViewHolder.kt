/*
 * Holds the cover image and like button of one recommendation card. The adapter passes them in
 * when it creates the holder, so binding needs no view lookups.
 */
package ru.torbevik.ui.recommendation

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class BookViewHolder(
    view: View,
    cover: ImageView,
    like: FloatingActionButton
) : RecyclerView.ViewHolder(view) {
    val cover: ImageView = cover
    val likeButton: FloatingActionButton = like
}

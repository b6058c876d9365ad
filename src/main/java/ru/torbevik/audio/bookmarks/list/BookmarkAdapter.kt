/*
 * Feeds AudioBookmark lists to a RecyclerView, diffing each submitted list with
 * BookmarkDiffCallback and binding each row through BookmarkViewHolder, which gets the two click
 * callbacks passed to the adapter.
 */
package ru.torbevik.audio.bookmarks.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.torbevik.context.layoutInflater
import ru.torbevik.databinding6.ItemAudioBookmarkBinding
import ru.galtezo.audioplayer.data.model.AudioBookmark

class BookmarkAdapter(
    private val onBookmarkSelectedListener: (bookmark: AudioBookmark) -> Unit,
    private val onBookmarkDeleteListener: (bookmark: AudioBookmark) -> Unit
) : ListAdapter<AudioBookmark, BookmarkViewHolder>(BookmarkDiffCallback()) {

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Every holder shares the same two callbacks; the row binding is inflated unattached so the
     * RecyclerView can add it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, ): BookmarkViewHolder {
        val layoutInflater = parent.context.layoutInflater()

        val binding = ItemAudioBookmarkBinding.inflate(layoutInflater, parent, false)

        return BookmarkViewHolder(binding, onBookmarkSelectedListener, onBookmarkDeleteListener)
    }
}

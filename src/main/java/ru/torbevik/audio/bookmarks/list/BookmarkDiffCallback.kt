/*
 * Lets ListAdapter match bookmarks by id and redraw a row only when equals reports changed
 * content.
 */
package ru.torbevik.audio.bookmarks.list

import androidx.recyclerview.widget.DiffUtil
import ru.galtezo.audioplayer.data.model.AudioBookmark

class BookmarkDiffCallback : DiffUtil.ItemCallback<AudioBookmark>() {

    override fun areItemsTheSame(oldItem: AudioBookmark, newItem: AudioBookmark): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: AudioBookmark, newItem: AudioBookmark): Boolean {
        return oldItem == newItem
    }
}

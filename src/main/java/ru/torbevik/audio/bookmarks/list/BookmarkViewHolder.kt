/*
 * Fills one bookmark row with the track title, creation date and position, and routes taps on the
 * row to the select callback and taps on the icon to the delete callback.
 */
package ru.torbevik.audio.bookmarks.list

import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import ru.torbevik.databinding6.ItemAudioBookmarkBinding
import ru.galtezo.audioplayer.data.model.AudioBookmark
import ru.galtezo.audioplayer.domain.interactor.DurationFormatter

class BookmarkViewHolder(
    private val binding: ItemAudioBookmarkBinding,
    private val onBookmarkSelectedListener: (bookmark: AudioBookmark) -> Unit,
    private val onBookmarkDeleteListener: (bookmark: AudioBookmark) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bookmark: AudioBookmark) {
        binding.bookmarkChapterTitle.text = bookmark.trackTitle
        // Builds a new formatter on every bind, giving a two-digit day and month and a four-digit
        // year separated by dots in the default locale.
        binding.bookmarkCreationDate.text = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(bookmark.createdAt)
        binding.bookmarkTimeFromChapterStart.text = DurationFormatter().formatDuration(bookmark.position)
        // Listeners are set again on every bind, so a recycled holder reports the bookmark it now
        // shows.
        binding.root.setOnClickListener {
            onBookmarkSelectedListener.invoke(bookmark)
        }
        binding.bookmarkIcon.setOnClickListener {
            onBookmarkDeleteListener.invoke(bookmark)
        }
    }
}

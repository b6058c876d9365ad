/*
 * A bookmark save button that swaps its icon for a progress indicator while saving, then swaps
 * back. showSaving and showSaved flip the same two views and the enabled state in opposite
 * directions.
 */
package ru.torbevik.audioplayer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import ru.torbevik.context.layoutInflater
import ru.torbevik.databinding6.BookAudioBookmarksItemSaveButtonBinding

internal class AudioBookmarkSaveButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = BookAudioBookmarksItemSaveButtonBinding.inflate(context.layoutInflater, this, true)

    init {
        // The view starts in the saved look with the progress indicator hidden, while the icon
        // keeps whatever visibility the layout gives it.
        binding.bookmarkSavingInProgress.isVisible = false
    }

    fun showSaved() {
        isEnabled = true
        with(binding) {
            icon.isVisible = true
            bookmarkSavingInProgress.isVisible = false
        }
    }

    fun showSaving() {
        // Disabling blocks repeat presses while a save runs, and showSaved turns clicks back on.
        isEnabled = false
        with(binding) {
            icon.isVisible = false
            bookmarkSavingInProgress.isVisible = true
        }
    }
}

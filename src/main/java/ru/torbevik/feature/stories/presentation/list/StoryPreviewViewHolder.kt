/*
 * Holds one story preview row: bind stores the preview's id and shows the preview, and a click
 * passes that id to the lazily resolved listener.
 */
package ru.torbevik.feature.stories.presentation.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.story.model.StoryPreview
import timber.log.Timber

class StoryPreviewViewHolder(
    private val view: StoryPreviewView,
    onStoryPreviewClick: Lazy<StoryClickListener>,
) : RecyclerView.ViewHolder(view) {
    /**
     * -1 means bind has not run yet, so a click then throws instead of reporting an id.
     */
    private var storyId: Long = -1

    init {
        itemView.setOnClickListener {
            Timber.d("StoryPreviewViewHolder.click")
            if (storyId == -1L) throw IllegalArgumentException("Story ID not set")
            // The listener is resolved on the first click, not when the holder is built.
            onStoryPreviewClick.value.onStoryClick(storyId)
        }
    }

    fun bind(model: StoryPreview) {
        storyId = model.id
        view.setModel(model)
    }

    companion object Factory {
        fun create(
            context: Context,
            onStoryPreviewClick: Lazy<StoryClickListener>,
        ) = StoryPreviewViewHolder(
            view = StoryPreviewView(context),
            onStoryPreviewClick = onStoryPreviewClick,
        )
    }
}

/*
 * Delegate that renders StoryPreview items inside the fragment's DelegateAdapter. It creates a
 * StoryPreviewViewHolder for each parent and binds each model to it. The click listener stays Lazy
 * and is passed unresolved to every holder.
 */
package ru.torbevik.feature.stories.presentation.list

import android.view.ViewGroup
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.delegates.ItemDelegate

class StoryPreviewAdapter(
    private val onStoryPreviewClick: Lazy<StoryClickListener>,
) : ItemDelegate<StoryPreview, StoryPreviewViewHolder> {

    override fun bindViewHolder(holder: StoryPreviewViewHolder, model: StoryPreview) {
        holder.bind(model)
    }

    override fun createViewHolder(parent: ViewGroup): StoryPreviewViewHolder {
        return StoryPreviewViewHolder.create(parent.context, onStoryPreviewClick)
    }
}

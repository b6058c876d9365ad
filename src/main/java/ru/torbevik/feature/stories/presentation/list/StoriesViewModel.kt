package ru.torbevik.feature.stories.presentation.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torbevik.common.collections.updateItem as replaceItem
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.story.interactor.GetAllStoryPreviews
import ru.torbevik.story.interactor.GetStoryPreviewsFlow
import ru.torbevik.ui.views.Status
import timber.log.Timber

/**
 * Loads the preview list once and then keeps it current by replacing single previews as updates
 * arrive.
 */
internal class StoriesViewModel(
    private val getAllStoryPreviews: GetAllStoryPreviews,
    private val watchStoryPreviewUpdates: GetStoryPreviewsFlow,
) : ViewModel() {

    private val mutableStoryPreviews: MutableLiveData<List<StoryPreview>> = MutableLiveData()
    val storyPreviews: LiveData<List<StoryPreview>> = mutableStoryPreviews

    private val mutableStatus: MutableLiveData<Status> = MutableLiveData()
    val status: LiveData<Status> = mutableStatus

    init {
        // Updates are watched before the first load; anything that arrives while the list is still
        // null is dropped by replaceStory.
        watchStoryUpdatesAndReplaceStoryItemWithUpdated()
        loadItems()
    }

    private fun loadItems() {
        viewModelScope.launch {
            // Loading is set inside the coroutine, so status starts with no value until the launch
            // runs.
            mutableStatus.value = Status.Loading
            try {
                mutableStoryPreviews.value = getAllStoryPreviews.getPreviews()
                // Previews are published before status leaves Loading, so the switch away from
                // placeholders finds them already set.
                mutableStatus.value = Status.Hide
            } catch (e: Exception) {
                Timber.e(Exception("Error loading story preview list", e))
                mutableStatus.value = Status.Error
            }
        }
    }

    private fun replaceStory(previews: List<StoryPreview>, storyPreview: StoryPreview): List<StoryPreview> {
        return previews.replaceItem(storyPreview) { it.id }
    }

    private fun replaceStory(storyPreview: StoryPreview) {
        // Matches by storyId and swaps that one entry, producing a new list so observers see the
        // change.
        mutableStoryPreviews.value = mutableStoryPreviews.value?.let { previews ->
            replaceStory(previews, storyPreview)
        }
    }

    private fun watchStoryUpdatesAndReplaceStoryItemWithUpdated() {
        viewModelScope.launch {
            watchStoryPreviewUpdates.observe().collect { storyPreview: StoryPreview ->
                replaceStory(storyPreview)
            }
        }
    }
}

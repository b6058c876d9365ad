package ru.torbevik.feature.stories.presentation.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torbevik.common.collections.updateItem
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.stories.data.StoryPreviewInMemoryCache
import ru.torbevik.story.gateway.StoryPreviewRemoteGateway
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
    private val storyPreviewRemoteGateway: StoryPreviewRemoteGateway,
    private val storyPreviewCache: StoryPreviewInMemoryCache,
) : ViewModel() {

    private val mutableStoryPreviews: MutableLiveData<List<StoryPreview>> = MutableLiveData()
    val storyPreviews: LiveData<List<StoryPreview>> = mutableStoryPreviews

    private val mutableStatus: MutableLiveData<Status> = MutableLiveData()
    val status: LiveData<Status> = mutableStatus

    /**
     * Link of the page after the last one loaded; null before the first page and after the last.
     */
    private var nextPageUrl: String? = null
    private var loadingMore = false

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
                // The first page's envelope is cached under the empty key (see the gateway's cache proxy)
                nextPageUrl = storyPreviewCache[""]?.meta?.next?.takeIf { it.isNotBlank() }
                // Previews are published before status leaves Loading, so the switch away from
                // placeholders finds them already set.
                mutableStatus.value = Status.Hide
            } catch (e: Exception) {
                Timber.e(Exception("Error loading story preview list", e))
                mutableStatus.value = Status.Error
            }
        }
    }

    /**
     * Appends the page the last loaded one links to as next; ignored while a page is in flight and
     * once the last page is in. A failed page keeps its link, so the next call retries it.
     */
    fun loadMore() {
        val url = nextPageUrl ?: return
        if (loadingMore) return
        loadingMore = true
        viewModelScope.launch {
            try {
                val page = storyPreviewRemoteGateway.loadPageByUrl(url)
                nextPageUrl = page.meta.next?.takeIf { it.isNotBlank() }
                mutableStoryPreviews.value = mutableStoryPreviews.value.orEmpty() + page.objects
            } catch (e: Exception) {
                Timber.e(Exception("Error loading story preview page", e))
            } finally {
                loadingMore = false
            }
        }
    }

    private fun replaceStory(previews: List<StoryPreview>, storyPreview: StoryPreview): List<StoryPreview> {
        return previews.updateItem(storyPreview) { it.id }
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

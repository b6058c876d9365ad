package ru.torbevik.feature.stories.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.story.gateway.StoryPreviewRemoteGateway
import ru.torbevik.story.interactor.GetStoryPreviewListSize
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.ui.views.Status
import timber.log.Timber

/**
 * The preview strip of [StoriesFragment], page by page: the first page is requested at once, each
 * [loadMore] appends the page its predecessor links to as next.
 */
internal class StoriesViewModel(
    private val storyPreviewRemoteGateway: StoryPreviewRemoteGateway,
    private val getStoryPreviewListSize: GetStoryPreviewListSize,
) : ViewModel() {

    private val mutableItems = MutableLiveData<List<StoryPreview>>()
    val items: LiveData<List<StoryPreview>> = mutableItems

    private val mutableStatus = MutableLiveData<Status>()
    val status: LiveData<Status> = mutableStatus

    /**
     * Link of the page after the last one loaded; null before the first page and after the last.
     */
    private var nextPageUrl: String? = null
    private var loading = false

    init {
        loadPage(null)
    }

    /**
     * Ignored while a page is in flight and once the last page is in.
     */
    fun loadMore() {
        val url = nextPageUrl ?: return
        loadPage(url)
    }

    private fun loadPage(url: String?) {
        if (loading) return
        loading = true
        viewModelScope.launch {
            if (url == null) mutableStatus.value = Status.Loading
            try {
                val page = if (url == null) {
                    storyPreviewRemoteGateway.loadPage(getStoryPreviewListSize.getSize())
                } else {
                    storyPreviewRemoteGateway.loadPageByUrl(url)
                }
                nextPageUrl = page.meta.next?.takeIf { it.isNotBlank() }
                mutableItems.value = mutableItems.value.orEmpty() + page.objects
                mutableStatus.value = Status.Hide
            } catch (e: Exception) {
                Timber.e(Exception("Error loading story preview page", e))
                // A failed next page keeps its link, so the next scroll to the end retries it.
                if (url == null) mutableStatus.value = Status.Error
            } finally {
                loading = false
            }
        }
    }
}

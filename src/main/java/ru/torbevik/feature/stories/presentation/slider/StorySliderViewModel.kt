/*
 * Tracks which cached story the slider shows and reacts to shared navigation events. Story ids are
 * read once at construction, currentIndex points into that list, and isIdle controls when the id
 * at that index is written to the shared counter. A Home event moves to the next story or, at the
 * last one, fires finishEvent, while Dismiss always fires it.
 */
package ru.torbevik.feature.stories.presentation.slider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import ru.torbevik.common.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.story.interactor.GetAllCachedStories
import ru.torbevik.navigation.NavigationEvent
import ru.torbevik.navigation.NavigationViewModel
import ru.torbevik.navigation.OpenLink

class StorySliderViewModel(
    private val storyId: Long,
    private val sharedStoryViewModel: NavigationViewModel,
    getAllCachedStories: GetAllCachedStories
) : ViewModel() {

    val storyIds = getAllCachedStories.getStories()
        .map(StoryPreview::id)

    /**
     * Null when storyId is not in the cached list, because indexOf returns -1, and then no id is
     * published and Home is ignored.
     */
    val currentIndex = MutableStateFlow<Int?>(storyIds.indexOf(storyId).takeIf { it >= 0 })

    val isIdle = MutableStateFlow(false)

    val finishEvent = SingleLiveEvent<Unit>()

    init {
        viewModelScope.launch {
            // The current story id is only reported while the pager is idle
            currentIndex.combine(isIdle) { index, isIdle -> if (isIdle) index else null }
                .map { index -> index?.let { storyIds[it] } }
                .collect { storyId -> sharedStoryViewModel.counter.value = storyId }
        }
        viewModelScope.launch {
            sharedStoryViewModel.navigationEvents.asFlow().collect {
                when (it) {
                    is NavigationEvent.Home -> {
                        val index = currentIndex.value ?: return@collect
                        // With three stories, index 2 equals lastIndex and finishes, while index 1
                        // advances to 2.
                        if (index == storyIds.lastIndex) {
                            finishEvent.value = Unit
                        } else {
                            currentIndex.value = index + 1
                        }
                    }
                    is NavigationEvent.Dismiss -> finishEvent.value = Unit
                    is OpenLink -> Unit
                }
            }
        }
    }
}

/*
 * Drives one story page: it loads the story by id, exposes its fields as LiveData for the view,
 * and runs a frame timer whose accumulated milliseconds, divided by the story's duration, give the
 * progress bar. A flag built from the loaded story, the resume trigger, the press state and
 * whether the shared counter equals this story's id starts or pauses the animator and triggers
 * marking the story as seen. When progress reaches 1 while the story is visible, or a press is
 * short enough to be a tap, Home is posted to the shared navigation events.
 */
package ru.torbevik.feature.stories.presentation.one

import android.animation.TimeAnimator
import android.view.ViewConfiguration
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import ru.torbevik.common.SingleLiveEvent
import lib.livedata.ktx.combine
import androidx.lifecycle.map
import ru.torbevik.common.Strings
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.drawables.DrawableIds
import ru.torbevik.story.model.Story
import ru.torbevik.story.interactor.GetStory
import ru.torbevik.story.interactor.MarkStoryAsSeen
import ru.torbevik.navigation.NavigationEvent
import ru.torbevik.navigation.NavigationViewModel
import ru.torbevik.navigation.OpenLink
import ru.torbevik.ui.common.Size
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView
import timber.log.Timber

class StoryViewModel(
    private val storyId: Long,
    private val getStory: GetStory,
    private val serverStaticFilePathBuilder: UriFactory,
    private val sharedViewModel: NavigationViewModel,
    private val markStoryAsSeen: MarkStoryAsSeen
) : ViewModel() {

    private val storyLiveData = MutableLiveData<Story>()
    private val imageSize = MutableLiveData<Size>()
    private val timerProgress = MutableLiveData(0L)
    private val resumeTrigger = MutableLiveData<Unit>()

    /**
     * Each frame adds the milliseconds since the previous frame to timerProgress; the total
     * survives pause and start, since only the counter watcher sets it back to zero.
     */
    private val timeAnimator = TimeAnimator()
        .apply {
            setTimeListener { _, _, deltaTime -> timerProgress.value = timerProgress.value!! + deltaTime }
        }

    private val storyDuration = storyLiveData.map { TimeUnit.SECONDS.toMillis(it.showDurationSec) }
    /**
     * With showDurationSec 5 the duration is 5000 ms, so 2500 accumulated ms gives 0.5 and 5000
     * gives 1, the value waitTimerEnd waits for.
     */
    val progress = timerProgress.combine(storyDuration) { progress, duration -> progress.toFloat() / duration }

    val status = MutableLiveData<Status>(Status.Hide)
    val title = storyLiveData.map(Story::title)
    val subtitle = storyLiveData.map(Story::text)
    val buttonText = storyLiveData.map { it.buttonLabel }
    val backgroundColor = storyLiveData.map { it.backgroundColor }
    /**
     * The URI is built from the image path and the size the view passes to setImageSize.
     */
    val imageUri = storyLiveData.map { it.imagePath }
        .combine(imageSize) { path, size -> serverStaticFilePathBuilder.buildUri(path, size.width, size.height) }
    val actions = SingleLiveEvent<NavigationEvent>()

    /**
     * Null while no finger is down; otherwise the press start time in ms.
     */
    private val pressedGestureStartTime = MutableLiveData<Long?>(null)
    private val isPressedGesture = pressedGestureStartTime.map { it != null }
    private val isStoryVisible = sharedViewModel.counter.map { visibleStoryId -> visibleStoryId == storyId }

    // The timer may tick only once the story is loaded, while it is visible and not held by a press
    private val uiState = storyDuration
        .combine(resumeTrigger) { _, _ -> }
        .combine(isPressedGesture.combine(isStoryVisible) { pressed, visible -> pressed == false && visible }) { _, result -> result }
        .distinctUntilChanged()

    init {
        loadStory()
        watchTimerActivationFlag()
        watchTimerEnd()
        watchVisibleStoryIdAndResetTimer()
        watchVisibleStoryIdAndResetPressedGesture()
        watchStoryAndMarkItAsSeen()
    }

    /**
     * When this story becomes visible again, a press left over from before is dropped so it cannot
     * keep the timer paused.
     */
    private fun watchVisibleStoryIdAndResetPressedGesture() {
        viewModelScope.launch {
            isStoryVisible
                .asFlow()
                .filter { visible -> visible }
                .mapLatest { pressedGestureStartTime.value = null }
                .collect()
        }
    }

    /**
     * Any change of the shared counter, to this story or another, sets progress to zero, so a
     * story shown again starts its timer from the beginning.
     */
    private fun watchVisibleStoryIdAndResetTimer() {
        viewModelScope.launch {
            sharedViewModel.counter
                .asFlow()
                .distinctUntilChanged()
                .distinctUntilChanged()
                .mapLatest { timerProgress.value = 0 }
                .collect()
        }
    }

    private fun openNextStory() {
        sharedViewModel.navigationEvents.postValue(NavigationEvent.Home)
    }

    /**
     * On failure storyLiveData stays unset, so nothing mapped from it emits, and the status shows
     * an error built from SEARCH_EMPTY's action and image.
     */
    private fun loadStory() {
        viewModelScope.launch {
            status.postValue(Status.Loading)
            try {
                val story = getStory.invoke(storyId)
                storyLiveData.postValue(story)

                status.postValue(Status.Hide)
            } catch (exception: Exception) {
                Timber.e(Exception("Can't get story full info", exception))
                status.postValue(
                        StatusView.SEARCH_EMPTY.let {
                                Status.Empty(
                                        text = Strings.something_wrong,
                                        info = Strings.stub,
                                        action = it.action,
                                        icon = DrawableIds.ic_error_outline_black_24dp,
                                        image = it.image
                                )
                        }
                )
            }
        }
    }

    /**
     * The filter leaves only true values, so distinctUntilChanged passes just the first one:
     * marking is attempted the first time the timer may tick.
     */
    private fun watchStoryAndMarkItAsSeen() {
        viewModelScope.launch {
            uiState
                .asFlow()
                .filter { valid -> valid }
                .distinctUntilChanged()
                .flatMapLatest {
                    flow<Unit> {
                        markStoryAsSeen()
                    }
                }
                .collect()
        }
    }

    /**
     * Runs in viewModelScope on the main thread, which the listener's LiveData.setValue requires.
     */
    private fun watchTimerActivationFlag() {
        viewModelScope.launch {
            uiState
                .asFlow()
                .collect { timerCanTick ->
                    if (timerCanTick) {
                        timeAnimator.start()
                    } else {
                        timeAnimator.pause()
                    }
                }
        }
    }

    /**
     * Each time this story becomes visible a fresh wait for progress 1 starts, and flatMapLatest
     * cancels the previous wait.
     */
    private fun watchTimerEnd() {
        viewModelScope.launch {
            isStoryVisible
                .asFlow()
                .filter { it }
                .flatMapLatest {
                    flow<Unit> {
                        waitTimerEnd()
                        openNextStory()
                    }
                }
                .collect()
        }
    }

    /**
     * Waits for the loaded story and skips one already seen. On success it stores a copy with
     * isSeen true, so later calls return early. A failure is only logged and leaves isSeen false.
     */
    private suspend fun markStoryAsSeen() {
        val story = storyLiveData.asFlow().first()

        if (story.isSeen) {
            return
        }
        try {
            markStoryAsSeen.invoke(story.id)
            storyLiveData.value = story.copy(isSeen = true)
        } catch (exception: Exception) {
            Timber.e(Exception("Error while marking story as seen", exception))
        }
    }

    /**
     * Suspends until progress first reaches at least 1.
     */
    private suspend fun waitTimerEnd() {
        progress
            .asFlow()
            .distinctUntilChanged()
            .filter { totalTime -> totalTime >= 1 }
            .first()
    }

    fun onCloseClick() {
        actions.postValue(NavigationEvent.Dismiss)
    }

    /**
     * Requires the story to be loaded, since actionPath is read with !!.
     */
    fun onShareClick() {
        actions.postValue(OpenLink(storyLiveData.value!!.actionPath))
    }

    /**
     * Must follow onGesturePressed, as the start time is read with !!. Clearing it lets the timer
     * resume. With a 100 ms tap timeout, an 80 ms press opens the next story, while a 500 ms hold
     * only resumes.
     */
    fun onGestureReleased() {
        val startTime = pressedGestureStartTime.value!!
        pressedGestureStartTime.value = null
        val pressDuration = System.currentTimeMillis() - startTime
        val isClick = pressDuration <= (ViewConfiguration.getTapTimeout())
        if (isClick) {
            openNextStory()
        }
    }

    fun onGesturePressed() {
        pressedGestureStartTime.value = System.currentTimeMillis()
    }


    fun retryLoadStory() {
        loadStory()
    }

    fun setImageSize(size: Size) {
        imageSize.postValue(size)
    }

    /**
     * Feeds resumeTrigger, one of the inputs combined into uiState.
     */
    fun restartStoryTimer() {
        resumeTrigger.postValue(Unit)
    }

    /**
     * Cancels the animator so its listener stops updating timerProgress once the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        timeAnimator.cancel()
        super.onCleared()
    }
}

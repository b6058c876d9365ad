/*
 * Hands out hint launchers for a book card and keeps a close listener registered as a Koin module
 * under a key unique to this instance. The module is built before init loads it and is unloaded in
 * onCleared. refreshHint posts a new launcher as a one-shot LiveEvent.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.ViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.strings2.TrialPrefs
import ru.torbevik.hints.launcher.HintLauncher
import ru.torbevik.hints.launcher.PrimaryHintLauncher
import ru.torbevik.hints.launcher.SecondaryHintLauncher
import ru.torbevik.hints.launcher.listenerModule
import com.hadilq.liveevent.LiveEvent

class BookHintViewModel(
    businessAnalyticsGateway: PropertyTracker,
    private val hintsGateway: TrialPrefs,
    private val useLegacyHint: Boolean,
    bookId: Long
) : ViewModel() {

    /**
     * The counter is shared by every instance, so two view models for book 42 get keys ending in
     * instance-id-0 and instance-id-1 and do not clash.
     */
    private val instanceId = instanceCount++
    val cacheKey = "cache-book-hint-book-id-$bookId-instance-id-$instanceId"
    private val closeListener = CloseDownloadListener(businessAnalyticsGateway)
    /**
     * This must be declared above init, because init reads it and Kotlin runs initializers in
     * declaration order.
     */
    private val cacheHandle = listenerModule(cacheKey, closeListener)

    internal val hintsLiveData = LiveEvent<HintLauncher>()

    private fun createHintItem(hintsGateway: TrialPrefs): HintLauncher {
        return if (useLegacyHint) {
            PrimaryHintLauncher(hintsGateway)
        } else {
            SecondaryHintLauncher(hintsGateway)
        }
    }

    init {
        // The close listener stays registered under cacheKey until the view model is cleared
        loadKoinModules(cacheHandle)
    }

    override fun onCleared() {
        super.onCleared()

        unloadKoinModules(cacheHandle)
    }

    fun refreshHint() {
        // postValue lets this be called from any thread; each call builds a fresh launcher of the
        // kind chosen by useLegacyHint.
        hintsLiveData.postValue(createHintItem(hintsGateway))
    }

    companion object {
        private var instanceCount = 0
    }
}

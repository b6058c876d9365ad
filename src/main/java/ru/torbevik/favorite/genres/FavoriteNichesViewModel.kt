/*
 * Loads the niche list on creation and on each reload, and exposes load state, the list and
 * whether sending is allowed as LiveData for a data-bound screen. A load moves state from LOADING
 * to READY or ERROR. A successful load fills nichesList and then fires reloadTrigger, and canSend
 * combines the two. Sending posts the list while sending is true, then emits sentEvent or an error
 * message id.
 */
package ru.torbevik.favorite.genres

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.extensions.livedata.combineWith
import ru.torbevik.common.SingleLiveEvent
import kotlinx.coroutines.launch
import ru.torbevik.favorite.niches.databinding.Strings
import ru.torbevik.niches.interactors.GetNichesUseCase
import ru.torbevik.niches.interactors.SendUserFavoriteNiches
import ru.torbevik.niches.model.toView
import ru.torbevik.niches.model.toDomain
import ru.torbevik.niche.Niche
import timber.log.Timber

class FavoriteNichesViewModel(
    private val getNichesUseCase: GetNichesUseCase,
    private val sendUserFavoriteNiches: SendUserFavoriteNiches
) : ViewModel() {

    /**
     * Fired only by a successful load or by triggerReload, so canSend stays false before either
     * happens.
     */
    private val reloadTrigger = SingleLiveEvent<Unit>()

    val sentEvent = SingleLiveEvent<Unit>()

    val state = MutableLiveData<LoadState>()

    val errorMessage = SingleLiveEvent<Int>()

    val sending = MutableLiveData<Boolean>(false)

    val nichesList: MutableLiveData<List<Niche>> = MutableLiveData(emptyList())

    // True once the trigger has fired and at least one niche is checked
    val canSend: LiveData<Boolean> = reloadTrigger
        .combineWith(
            source = nichesList,
            body = { trigger, niches -> trigger != null && niches.any { it.isChecked } }
        )

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            runCatching {
                // This runs inside runCatching, so a failure from execute or toView lands in
                // onFailure; viewModelScope runs on the main thread, so value can be set directly.
                state.value = LoadState.LOADING
                getNichesUseCase.execute().map { it.toView() }
            }.onSuccess { loadedNiches ->
                nichesList.value = loadedNiches
                // This is set after nichesList, so canSend is computed against the freshly loaded
                // niches.
                reloadTrigger.value = Unit
                state.value = LoadState.READY
            }.onFailure { e ->
                nichesList.value = emptyList()
                // With the list cleared, no niche is checked, so canSend's body yields false.
                state.value = LoadState.ERROR
                Timber.e(Exception("Can't load niches", e))
            }
        }
    }

    fun reload() {
        loadData()
    }

    fun sendFavoriteNiches() {
        viewModelScope.launch {
            sending.value = true
            try {
                // Maps every niche, checked or not; if the list is still the initial empty one, an
                // empty list is sent.
                val selectedNiches = nichesList.value!!
                    .map { it.toDomain() }
                sendUserFavoriteNiches.execute(selectedNiches)
                sentEvent.value = Unit
            } catch (e: Exception) {
                Timber.e(Exception("Can't send favorite niches", e))
                errorMessage.value = Strings.toast_error_internet_connection
            }
            // Reached after success and after a caught exception alike.
            sending.value = false
        }
    }

    fun triggerReload() {
        // Only re-fires the trigger so canSend is recomputed; unlike reload, it fetches nothing.
        reloadTrigger.value = Unit
    }

    enum class LoadState {
        READY,
        LOADING,
        ERROR
    }

}

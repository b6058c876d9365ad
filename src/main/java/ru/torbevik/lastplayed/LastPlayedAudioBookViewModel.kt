/*
 * Loads the last played audiobook when the view model is created, using viewModelScope, and
 * publishes it through a SingleLiveEvent for observers.
 */
package ru.torbevik.lastplayed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.switchmap.GetLastPlayedAudioBook
import ru.galtezo.audioplayer.data.model.Audiobook
import ru.torbevik.common.SingleLiveEvent

class LastPlayedAudioBookViewModel(
        private val getLastPlayedAudioBook: GetLastPlayedAudioBook,
): ViewModel() {

    val lastPlayedAudioBook = SingleLiveEvent<Audiobook>()

    init {
        loadLastPlayedAudioBook()
    }

    private fun loadLastPlayedAudioBook() {
        viewModelScope.launch {
            // A null result from the use case leaves the event unset, so observers get nothing.
            getLastPlayedAudioBook()?.let {
                lastPlayedAudioBook.value = it
            }
        }
    }

}

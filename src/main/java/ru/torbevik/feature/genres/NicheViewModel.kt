/*
 * Supplies a genre screen with its genre, either passed in directly or loaded by niche id, and
 * posts a broken-link message when neither is given or the load fails.
 */
package ru.torbevik.feature.genres

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.booklist.usecases.GetNicheById
import ru.torbevik.net.model.Genre
import com.hadilq.liveevent.LiveEvent

class NicheViewModel(
    private val resources: Resources,
    initGenre: Genre?,
    nicheId: Long?,
    private val getNicheById: GetNicheById,
) : ViewModel() {

    val genreLiveData = MutableLiveData<Genre?>()

    val message: LiveEvent<String> = LiveEvent<String>()

    init {
        // When both a genre and a niche id are given, no branch matches, so the genre stays unset
        // and no message is posted.
        if (nicheId == null && initGenre == null) {
            showBrokenLinkMessage()
        } else if (initGenre != null && nicheId == null) {
            setGenre(initGenre)
        } else if (nicheId != null && initGenre == null) {
            setRemoteNiche(nicheId)
        }
    }

    private fun setGenre(genre: Genre) {
        genreLiveData.value = genre
    }

    private fun setRemoteNiche(nicheId: Long) {
        // Runs in viewModelScope, so it is cancelled with the view model; any thrown failure posts
        // the broken-link message.
        viewModelScope.launch {
            runCatching { getNicheById(nicheId) }
                .onSuccess { genreLiveData.value = it }
                .onFailure { showBrokenLinkMessage() }
        }
    }

    private fun showBrokenLinkMessage() {
        message.value = resources.getString(R.string.deep_link_broken_message)
    }

}

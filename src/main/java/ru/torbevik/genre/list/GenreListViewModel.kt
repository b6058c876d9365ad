/*
 * Holds the one niche for the genre list screen and picks its source once, at construction. A
 * niche passed in wins over an id, and with neither, the not-found event is set at once. The id
 * path loads through GetNicheById in viewModelScope, so the load is cancelled together with the
 * ViewModel.
 */
package ru.torbevik.genre.list

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.booklist.usecases.GetNicheById
import ru.torbevik.net.model.Genre
import timber.log.Timber

/**
 * The niche shown by GenreListFragment: the one passed in ([genre]) when the screen was opened
 * with a niche, otherwise the niche loaded by its id ([genreOrder]). A niche that cannot be loaded
 * gives one "not found" message instead.
 */
class GenreListViewModel(
    private val resource: Context,
    genre: Genre?,
    genreOrder: Long?,
    private val nicheById: GetNicheById
) : ViewModel() {

    private val niche = MutableLiveData<Genre>()
    /**
     * LiveEvent hands each message to its observers once, instead of keeping it for later
     * observers as niche does.
     */
    private val notFound = LiveEvent<String>()

    init {
        when {
            genre != null -> niche.value = genre
            genreOrder != null -> loadNiche(genreOrder)
            else -> notFound.value = resource.getString(R.string.genre_not_found)
        }
    }

    fun nicheLiveData(): LiveData<Genre> = niche

    fun nicheNotFoundEvent(): LiveData<String> = notFound

    private fun loadNiche(id: Long) = viewModelScope.launch {
        try {
            // viewModelScope launches on the main thread, so value can be assigned directly,
            // without postValue.
            niche.value = nicheById(id)
        } catch (e: Exception) {
            Timber.e(Exception("Failed to load niche $id", e))
            notFound.value = resource.getString(R.string.genre_not_found)
        }
    }
}

/*
 * Loads the genre list once, when the view model is created, and exposes it through LiveData. The
 * request runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package ru.torbevik.catalog.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.data.usecase.niches.GetNichesWithGenresUseCase
import ru.torbevik.loader.base.LoadResult
import ru.torbevik.net.model.Genre

class CatalogViewModel(private val getNichesWithGenresUseCase: GetNichesWithGenresUseCase) : ViewModel() {

    val genres = MutableLiveData<List<Genre>>()

    init {
        getNiches()
    }

    /**
     * Only a SUCCESS result posts data. Any other status leaves genres untouched, so observers get
     * no value at all.
     */
    private fun getNiches() = viewModelScope.launch {
        getNichesWithGenresUseCase.getNichesWithGenres().apply {
            if (status == LoadResult.Status.SUCCESS) {
                genres.postValue(getData())
            }
        }
    }

}

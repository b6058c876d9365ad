/*
 * Fetches one series from MyBookApi as soon as it is constructed and publishes the outcome once in
 * seriesLiveData as a success or failure Result; there is no reload.
 */
package ru.torbevik.feature.series.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Series

class SeriesHostViewModel(
    private val seriesId: Long,
    private val api: MyBookApi
) : ViewModel() {

    val seriesLiveData: MutableLiveData<Result<Series>> = MutableLiveData()

    init {
        retrieveSeries()
    }

    private fun retrieveSeries() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here.
            seriesLiveData.value = try {
                Result.success(api.getSeries(seriesId).await())
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }
}

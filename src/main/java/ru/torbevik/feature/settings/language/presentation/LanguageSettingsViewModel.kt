/*
 * Backs the language settings screen: the language list loads lazily when languageListLiveData is
 * first observed, and a selection runs a coroutine that raises the languageChanging flag, tracks
 * an analytics event, applies the locale, fires the one-shot finishEvent and clears the flag.
 */
package ru.torbevik.feature.settings.language.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.common.SingleLiveEvent
import ru.torbevik.analytics2.EventSink
import ru.torbevik.locale.usecase.AppLocaleSetter
import ru.torbevik.service.counter.RegionNameProvider
import ru.torbevik.feature.settings.language.domain.LanguageSettingsInteractor
import ru.torbevik.feature.settings.language.model.LanguageItem

class LanguageSettingsViewModel(
    getAvailableLanguagesList: LanguageSettingsInteractor,
    private val setAppLocale: AppLocaleSetter,
    private val getRegionName: RegionNameProvider,
    private val businessAnalyticsGateway: EventSink,
) : ViewModel() {

    val languageListLiveData: LiveData<List<LanguageItem>> = liveData { emit(getAvailableLanguagesList.getLanguages()) }
    val languageChanging = MutableLiveData<Boolean>()
    val finishEvent = SingleLiveEvent<Unit>()

    fun onSelectedLanguage(language: LanguageItem) {
        viewModelScope.launch {
            languageChanging.value = true
            trackAppLanguageSettingsEvent(language)
            // finishEvent is set only after setLocale returns, so an observer that closes the
            // screen does so with the new locale already applied.
            setAppLocale.setLocale(language.locale)
            finishEvent.value = Unit
            languageChanging.value = false
        }
    }

    private suspend fun trackAppLanguageSettingsEvent(language: LanguageItem) {
        // The region name is the map key and the locale's language code the value, for example a
        // region name mapped to "ru".
        val paramsMap = mapOf(getRegionName() to language.locale.language)
        businessAnalyticsGateway.trackEvent("AppLanguageSettings", paramsMap)
    }
}

/*
 * Data-binding adapter for the layout's languages attribute: setLanguages passes the value to the
 * RecyclerView's LanguageAdapter, and does nothing while the adapter is missing or of another
 * type.
 */
package ru.torbevik.feature.settings.language.presentation

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.feature.settings.language.model.LanguageItem

object LanguageSettingsBindings {

    /**
     * Hands the loaded languages to the list's adapter; a null list (not loaded yet) shows none.
     */
    @JvmStatic
    @BindingAdapter("languages")
    fun setLanguages(recyclerView: RecyclerView, languages: List<LanguageItem>?) {
        (recyclerView.adapter as? LanguageAdapter)?.setItems(languages.orEmpty())
    }
}

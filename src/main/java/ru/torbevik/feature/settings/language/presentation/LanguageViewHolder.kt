/*
 * Inflates the language row layout as a SelectableItemView and wraps it in a holder whose click
 * handling comes from SelectableItemViewHolder, which receives the listener.
 */
package ru.torbevik.feature.settings.language.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.torbevik.feature.settings.language.R
import ru.torbevik.feature.settings.language.model.LanguageItem
import ru.torbevik.selection.SelectableItemClickListener
import ru.torbevik.selection.SelectableItemViewHolder
import ru.torbevik.ui.component.SelectableItemView

class LanguageViewHolder(
    view: SelectableItemView,
    onSelectableItemClickListener: SelectableItemClickListener<LanguageItem>
) : SelectableItemViewHolder<LanguageItem>(view, onSelectableItemClickListener) {
    companion object {
        fun create(parent: ViewGroup, onClickListener: SelectableItemClickListener<LanguageItem>): LanguageViewHolder {
            // Passing false keeps the view unattached, with the parent used only for layout
            // params; the cast fails if the layout root is not a SelectableItemView.
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings_language, parent, false) as SelectableItemView
            return LanguageViewHolder(view, onClickListener)
        }
    }
}

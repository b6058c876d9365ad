/*
 * Handles the mb:onItemChangeListener layout attribute by passing the bound listener, even when it
 * is null, straight to the NicheButton's setOnItemChangeListener.
 */
package ru.torbevik.favorite.niches.presentation.binding

import androidx.databinding.BindingAdapter
import ru.torbevik.feature.favorite.niches.presentation.component.NicheButton
import ru.torbevik.feature.favorite.niches.presentation.component.OnItemChangeListener

object NicheButtonBindings {

    @JvmStatic
    @BindingAdapter("mb:onItemChangeListener")
    fun bindOnItemChangeListener(
        view: NicheButton,
        listener: OnItemChangeListener?
    ) {
        view.setOnItemChangeListener(listener)
    }

}

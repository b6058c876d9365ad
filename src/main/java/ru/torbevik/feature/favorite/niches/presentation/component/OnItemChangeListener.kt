package ru.torbevik.feature.favorite.niches.presentation.component

/**
 * Вызывается при изменении состояния выбора элемента.
 */
interface OnItemChangeListener {

    /**
     * Called after the niche flag is updated, so the listener can read the new value.
     */
    fun onItemChanged()
}

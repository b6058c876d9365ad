package ru.torbevik.feature.settings.language.model

import java.util.Locale
import ru.torbevik.cache.CompilationType
import ru.torbevik.selection.SelectableItem

/**
 * One language of the language settings list; exactly one is checked at a time.
 */
data class LanguageItem(
    val locale: Locale,
    override val name: String,
    override val description: String?,
    override var isChecked: Boolean,
    override val selectionMode: CompilationType = CompilationType.SINGLE
) : SelectableItem

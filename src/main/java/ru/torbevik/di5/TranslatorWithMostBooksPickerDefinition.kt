/*
 * Builds a TranslatorWithMostBooksPicker, which needs neither injection parameters nor resolved
 * dependencies.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions.TranslatorWithMostBooksPicker

val TranslatorWithMostBooksPickerDefinition: Definition<TranslatorWithMostBooksPicker> = {
	TranslatorWithMostBooksPicker()
}

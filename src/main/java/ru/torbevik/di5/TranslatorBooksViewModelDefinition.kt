/*
 * Builds TranslatorBooksViewModel from the first injection parameter and two dependencies resolved
 * by type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookcard.viewmodel.TranslatorBooksViewModel

val TranslatorBooksViewModelDefinition: Definition<TranslatorBooksViewModel> = {
	TranslatorBooksViewModel(it[0], get(), get())
}

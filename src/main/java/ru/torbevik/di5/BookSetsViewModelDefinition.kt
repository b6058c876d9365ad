/*
 * Builds BookSetsViewModel from the first injection parameter and one resolved dependency.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookcard.viewmodel.BookSetsViewModel

internal val BookSetsViewModelDefinition: Definition<BookSetsViewModel> = {
	BookSetsViewModel(it[0], get())
}

/*
 * Builds BookSeriesViewModel from the first injection parameter, read through component1, and
 * three resolved dependencies.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookcard.viewmodel.BookSeriesViewModel

val BookSeriesViewModelDefinition: Definition<BookSeriesViewModel> = {
	BookSeriesViewModel(it.component1(), get(), get(), get())
}

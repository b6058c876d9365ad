/*
 * Builds BookActionViewModel from the first injection parameter and three dependencies resolved by
 * type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookcard.viewmodel.BookActionViewModel

internal val BookActionViewModelDefinition: Definition<BookActionViewModel> = {
	BookActionViewModel(it[0], get(), get(), get())
}

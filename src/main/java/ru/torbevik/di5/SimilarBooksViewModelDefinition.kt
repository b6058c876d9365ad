/*
 * Builds SimilarBooksViewModel from the first injection parameter and one resolved dependency.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookcard.viewmodel.SimilarBooksViewModel

val SimilarBooksViewModelDefinition: Definition<SimilarBooksViewModel> = {
	SimilarBooksViewModel(it[0], get())
}

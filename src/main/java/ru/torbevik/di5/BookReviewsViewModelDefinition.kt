/*
 * Builds BookReviewsViewModel from the first injection parameter and one resolved dependency.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookcard.viewmodel.BookReviewsViewModel

val BookReviewsViewModelDefinition: Definition<BookReviewsViewModel> = {
	BookReviewsViewModel(it[0], get())
}

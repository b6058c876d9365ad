/*
 * Builds BookUserReviewViewModel from the first injection parameter and one dependency resolved by
 * type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookcard.viewmodel.BookUserReviewViewModel

internal val BookUserReviewViewModelDefinition: Definition<BookUserReviewViewModel> = {
	BookUserReviewViewModel(it[0], get())
}

/*
 * Builds GetReviewListUseCase from two dependencies, each resolved by type from Koin.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.data.usecase.reviews.GetReviewListUseCase

val GetReviewListUseCaseDefinition: Definition<GetReviewListUseCase> = {
	GetReviewListUseCase(get(), get())
}

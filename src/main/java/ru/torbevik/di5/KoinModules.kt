/*
 * Builds one Koin module that binds every referenced definition either as single, giving one
 * shared instance per Koin container, or as factory, giving a new instance per request.
 */
package ru.torbevik.di5

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Модули Koin.
 */
val module: Module = module {
  // Order here does not affect resolution, since Koin resolves dependencies when an instance is
  // requested, so a definition may use one declared further down.
  single(definition = GetAuthorBooksFactory)
  single(definition = RentFeatureFlagFactory)
  single(definition = BookObserverFactory)
  single(definition = GetBookShelvesFactory)
  // Bound as factory, so each injection gets its own instance and its state is not shared.
  factory(definition = BookCardViewModelFactory)
  single(definition = GetBookFactory)
  single(definition = CitationGatewayFactory)
  factory(definition = AuthorBookViewModelFactory)
  single(definition = GetSimilarBooksFactory)
  single(definition = BookCitationsInteractorFactory)
  factory(definition = AuthorActorsViewModelFactory)
  single(definition = GetBookSeriesFactory)
  single(definition = GetBookCitationsFactory)
  factory(definition = BookAuthorsViewModelFactory)
  single(definition = GetUserReviewsFactory)
  factory(definition = BookCitationViewModelFactory)
  single(definition = ReadStatisticRepositoryFactory)
  single(definition = BookInfoStoreFactory)
  single(definition = ReadingStatisticInteractorFactory)
  factory(definition = BookGenresViewModelFactory)
  single(definition = GetReadingStatisticFactory)
  factory(definition = BookReadingProgressViewModelFactory)
  single(definition = GetBookBookSetByBookIdFactory)
  factory(definition = BookReadingStatisticsViewModelFactory)
  // By default, a single definition is created on first request and then reused.
  single(definition = BookLocalSourceFactory)
}

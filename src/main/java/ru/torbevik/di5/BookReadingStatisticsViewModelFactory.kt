/*
 * Koin factory function that builds a BookReadingStatisticsViewModel from the caller's first
 * parameter and a statistics use case taken from the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.BookReadingStatisticsViewModel
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [BookReadingStatisticsViewModel].
 */
object BookReadingStatisticsViewModelFactory :
  Function2<Scope, DefinitionParameters, BookReadingStatisticsViewModel> {
  /**
   * If the first parameter is missing or has the wrong type, the view model fails at the
   * component1() call.
   */
  override fun invoke(
    p1: Scope,
    p2: DefinitionParameters
  ): BookReadingStatisticsViewModel {
    // Registered as a factory; the LiveData comes from the caller's parameters and the use case
    // from the scope.
    return BookReadingStatisticsViewModel(
      book = p2.component1(),
      getBookStatistics = p1.get()
    )
  }
}

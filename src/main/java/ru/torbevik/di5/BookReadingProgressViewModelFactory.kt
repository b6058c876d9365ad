/*
 * Koin factory function that builds a BookReadingProgressViewModel from the caller's first
 * parameter and a progress use case taken from the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.BookReadingProgressViewModel
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [BookReadingProgressViewModel].
 */
object BookReadingProgressViewModelFactory :
  Function2<Scope, DefinitionParameters, BookReadingProgressViewModel> {
  /**
   * Built anew per request with the caller's LiveData; the progress use case comes from the scope.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): BookReadingProgressViewModel {
    // component1() reads parameter index 0; its type is inferred from book, and getBookProgress is
    // resolved by type.
    return BookReadingProgressViewModel(
      book = p2.component1(),
      getBookProgress = p1.get()
    )
  }
}

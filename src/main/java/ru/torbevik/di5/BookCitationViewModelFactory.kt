/*
 * Koin factory function that builds a BookCitationViewModel from the caller's first parameter and
 * a citations use case resolved from the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.BookCitationViewModel
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [BookCitationViewModel].
 */
object BookCitationViewModelFactory : Function2<Scope, DefinitionParameters, BookCitationViewModel> {
  /**
   * A new instance is made per request because the LiveData is supplied by the caller.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): BookCitationViewModel {
    // Parameter index 0 fills book; getBookCitations is resolved by its declared type, which
    // GetBookCitationsFactory can supply.
    return BookCitationViewModel(
      book = p2.component1(),
      getBookCitations = p1.get()
    )
  }
}

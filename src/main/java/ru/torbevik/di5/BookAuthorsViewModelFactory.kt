/*
 * Koin factory function that builds a BookAuthorsViewModel from the caller's first parameter and a
 * book-authors use case resolved from the given scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.BookAuthorsViewModel
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [BookAuthorsViewModel].
 */
object BookAuthorsViewModelFactory : Function2<Scope, DefinitionParameters, BookAuthorsViewModel> {
  /**
   * The LiveData comes from the caller's parameters; the observer is resolved from the scope.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): BookAuthorsViewModel {
    // component1() reads parameter index 0, and its type is inferred from the book argument;
    // getBookAuthors is looked up by type.
    return BookAuthorsViewModel(
      book = p2.component1(),
      getBookAuthors = p1.get()
    )
  }
}

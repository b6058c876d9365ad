/*
 * Koin factory function that builds a BookGenresViewModel from the caller's first parameter and a
 * genres use case taken from the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.BookGenresViewModel
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [BookGenresViewModel].
 */
object BookGenresViewModelFactory : Function2<Scope, DefinitionParameters, BookGenresViewModel> {
  /**
   * The LiveData is supplied by the caller, so each request builds its own view model.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): BookGenresViewModel {
    // Parameter index 0 fills book; getBookGenres is resolved by its constructor parameter type.
    return BookGenresViewModel(
      book = p2.component1(),
      getBookGenres = p1.get()
    )
  }
}

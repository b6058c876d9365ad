/*
 * Koin factory function that builds a BookCardViewModel from a caller-supplied book id and two
 * book use cases taken from the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [BookCardViewModel].
 */
object BookCardViewModelFactory : Function2<Scope, DefinitionParameters, BookCardViewModel> {
  /**
   * Registered as a factory because the book id comes from the caller's parameters, once per
   * instance.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): BookCardViewModel {
    // bookInfoId is parameter index 0; getBook and getBookByIdFromDB are each resolved by their
    // constructor parameter types.
    return BookCardViewModel(
      bookInfoId = p2.component1(),
      getBook = p1.get(),
      getBookByIdFromDB = p1.get()
    )
  }
}

/*
 * Builds an AuthorActorsViewModel for Koin, taking book from the caller's parameters and
 * getBookActors from the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.AuthorActorsViewModel
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [AuthorActorsViewModel].
 */
object AuthorActorsViewModelFactory : Function2<Scope, DefinitionParameters, AuthorActorsViewModel> {
  /**
   * The LiveData is taken from the caller's parameters, which is why this is a factory.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): AuthorActorsViewModel {
    // component1 reads the first parameter, so the caller must pass the book first.
    return AuthorActorsViewModel(
      book = p2.component1(),
      getBookActors = p1.get()
    )
  }
}

/*
 * Koin factory function that builds an AuthorBookViewModel from the caller's first parameter and
 * an author-books use case resolved from the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.AuthorBookViewModel
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [AuthorBookViewModel].
 */
object AuthorBookViewModelFactory : Function2<Scope, DefinitionParameters, AuthorBookViewModel> {
  /**
   * The LiveData comes from the caller's parameters, so each request needs its own instance.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): AuthorBookViewModel {
    // Parameter index 0 fills book; getAuthorBooks is resolved by its constructor parameter type.
    return AuthorBookViewModel(
      book = p2.component1(),
      getAuthorBooks = p1.get()
    )
  }
}

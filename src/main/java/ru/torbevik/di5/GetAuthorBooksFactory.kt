/*
 * Koin factory function that builds a GetAuthorBooks use case around an api resolved from the
 * scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetAuthorBooks
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [GetAuthorBooks].
 */
object GetAuthorBooksFactory : Function2<Scope, DefinitionParameters, GetAuthorBooks> {
  /**
   * Resolves the api dependency from the scope; the parameters holder is not read.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetAuthorBooks {
    // The api argument is looked up by its constructor parameter type.
    return GetAuthorBooks(api = p1.get())
  }
}

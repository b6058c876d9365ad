/*
 * Koin factory function that wraps a citations dependency from the scope in a new GetBookCitations
 * use case.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetBookCitations
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [GetBookCitations].
 */
object GetBookCitationsFactory : Function2<Scope, DefinitionParameters, GetBookCitations> {
  /**
   * Resolves its citations dependency by type from the scope, whichever definition supplies it.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetBookCitations {
    // The argument is looked up by its constructor parameter type; parameters are unused.
    return GetBookCitations(citationInteractor = p1.get())
  }
}

/*
 * Koin factory function that builds a GetBookShelves use case around an api resolved from the
 * scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetBookShelves
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [GetBookShelves].
 */
object GetBookShelvesFactory : Function2<Scope, DefinitionParameters, GetBookShelves> {
  /**
   * The api dependency is resolved from the scope; the parameters holder is unused here.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetBookShelves {
    // The api argument is resolved by its constructor parameter type.
    return GetBookShelves(api = p1.get())
  }
}

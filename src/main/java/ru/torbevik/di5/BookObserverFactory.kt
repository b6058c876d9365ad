/*
 * Koin factory function that builds a BookObserver around a storage dependency resolved from the
 * scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.BookObserver
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [BookObserver].
 */
object BookObserverFactory : Function2<Scope, DefinitionParameters, BookObserver> {
  /**
   * Local storage comes from the scope, so this observer shares the container's instance.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): BookObserver {
    // The storIO argument is resolved by its constructor parameter type; parameters are unused.
    return BookObserver(storIO = p1.get())
  }
}

package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetBookShelves
import t.a.c.i.a

/**
 * Фабрика создания сущности [GetBookShelves].
 */
object ApiServiceFactory : Function2<Scope, a, GetBookShelves> {
  /**
   * The api dependency is resolved from the scope; the parameters holder is unused here.
   */
  override fun invoke(p1: Scope, p2: a): GetBookShelves {
    return GetBookShelves(api = p1.get())
  }
}

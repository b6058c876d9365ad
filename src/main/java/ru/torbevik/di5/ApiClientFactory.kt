package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetAuthorBooks
import t.a.c.i.a

/**
 * Фабрика создания сущности [GetAuthorBooks].
 */
object ApiClientFactory : Function2<Scope, a, GetAuthorBooks> {
  /**
   * Resolves the api dependency from the scope; the parameters holder is not read.
   */
  override fun invoke(p1: Scope, p2: a): GetAuthorBooks {
    return GetAuthorBooks(api = p1.get())
  }
}

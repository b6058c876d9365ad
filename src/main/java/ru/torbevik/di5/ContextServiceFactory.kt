package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetSimilarBooks
import t.a.c.i.a

/**
 * Фабрика создания сущности [GetSimilarBooks].
 */
object ContextServiceFactory : Function2<Scope, a, GetSimilarBooks> {
  /**
   * Needs the Android context registered with Koin and an api resolved from the scope.
   */
  override fun invoke(p1: Scope, p2: a): GetSimilarBooks {
    return GetSimilarBooks(
      context = p1.androidContext(),
      api = p1.get()
    )
  }
}

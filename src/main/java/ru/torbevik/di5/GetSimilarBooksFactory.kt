/*
 * Koin factory function that builds a GetSimilarBooks use case from a context and a book api, both
 * resolved from the scope.
 */
package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetSimilarBooks
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [GetSimilarBooks].
 */
object GetSimilarBooksFactory : Function2<Scope, DefinitionParameters, GetSimilarBooks> {
  /**
   * Needs the Android context registered with Koin and an api resolved from the scope.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetSimilarBooks {
    // Both arguments are resolved with get() by their constructor parameter types; parameters are
    // unused.
    return GetSimilarBooks(
      context = p1.get(),
      myBookApi = p1.get()
    )
  }
}

/*
 * Koin factory function that builds a GetBookBookSetByBookId use case from a context and an api,
 * both taken from the scope.
 */
package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetBookBookSetByBookId
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [GetBookBookSetByBookId].
 */
object GetBookBookSetByBookIdFactory : Function2<Scope, DefinitionParameters, GetBookBookSetByBookId> {
  /**
   * Needs both the Android context registered with Koin and an api from the scope.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetBookBookSetByBookId {
    // Both arguments are resolved with get() by type, so each one needs a matching definition in
    // the graph.
    return GetBookBookSetByBookId(
      context = p1.get(),
      api = p1.get()
    )
  }
}

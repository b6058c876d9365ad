/*
 * Koin factory function that builds a BookInfoStore from a context and a book-info database
 * dependency, both taken from the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.di.domain.BookInfoStore
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [BookInfoStore].
 */
object BookInfoStoreFactory : Function2<Scope, DefinitionParameters, BookInfoStore> {
  /**
   * Here the context is resolved with get() by type, not through androidContext().
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): BookInfoStore {
    // Both lookups need a definition of the matching type in the graph; parameters are ignored.
    return BookInfoStore(
      context = p1.get(),
      dbBookInfos = p1.get()
    )
  }
}

package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.di.domain.BookInfoStore
import t.a.c.i.a

/**
 * Фабрика создания сущности [BookInfoStore].
 */
object ContextCacheFactory : Function2<Scope, a, BookInfoStore> {
  /**
   * Here the context is resolved with get() by type, not through androidContext().
   */
  override fun invoke(p1: Scope, p2: a): BookInfoStore {
    return BookInfoStore(
      context = p1.get(),
      bookLoader = p1.get()
    )
  }
}

package ru.torbevik.di5

import org.koin.core.scope.Scope
import t.a.c.i.a

/**
 * Фабрика создания сущности [BookCardViewModel].
 */
object IdParamFactory : Function2<Scope, a, BookCardViewModel> {
  /**
   * Registered as a factory because the book id comes from the caller's parameters, once per
   * instance.
   */
  override fun invoke(p1: Scope, p2: a): BookCardViewModel {
    return BookCardViewModel(
      bookId = p2.a(),
      getBook = p1.get(),
      bookObserver = p1.get()
    )
  }
}

package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.BookCitationsViewModel
import t.a.c.i.a

/**
 * Фабрика создания сущности [BookCitationsViewModel].
 */
object LiveDataProfileFactory : Function2<Scope, a, BookCitationsViewModel> {
  /**
   * A new instance is made per request because the LiveData is supplied by the caller.
   */
  override fun invoke(p1: Scope, p2: a): BookCitationsViewModel {
    return BookCitationsViewModel(
      citationsLiveData = p2.a(),
      getBookCitations = p1.get()
    )
  }
}

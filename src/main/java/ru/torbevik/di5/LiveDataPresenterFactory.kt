package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.BookAuthorsViewModel
import t.a.c.i.a

/**
 * Фабрика создания сущности [BookAuthorsViewModel].
 */
object LiveDataPresenterFactory : Function2<Scope, a, BookAuthorsViewModel> {
  /**
   * The LiveData comes from the caller's parameters; the observer is resolved from the scope.
   */
  override fun invoke(p1: Scope, p2: a): BookAuthorsViewModel {
    return BookAuthorsViewModel(
      authosLiveData = p2.a(),
      authorsObserver = p1.get()
    )
  }
}

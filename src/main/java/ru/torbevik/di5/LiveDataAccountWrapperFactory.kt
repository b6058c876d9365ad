package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.BookProgressViewModel
import t.a.c.i.a

/**
 * Фабрика создания сущности [BookProgressViewModel].
 */
object LiveDataAccountWrapperFactory :
  Function2<Scope, a, BookProgressViewModel> {
  /**
   * Built anew per request with the caller's LiveData; the progress use case comes from the scope.
   */
  override fun invoke(p1: Scope, p2: a): BookProgressViewModel {
    return BookProgressViewModel(
      progressLiveData = p2.a(),
      getBookProgress = p1.get()
    )
  }
}

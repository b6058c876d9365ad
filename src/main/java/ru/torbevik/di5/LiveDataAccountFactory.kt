package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.BookGenresViewModel
import t.a.c.i.a

/**
 * Фабрика создания сущности [BookGenresViewModel].
 */
object LiveDataAccountFactory : Function2<Scope, a, BookGenresViewModel> {
  /**
   * The LiveData is supplied by the caller, so each request builds its own view model.
   */
  override fun invoke(p1: Scope, p2: a): BookGenresViewModel {
    return BookGenresViewModel(
      genresLiveData = p2.a(),
      getBookGenres = p1.get()
    )
  }
}

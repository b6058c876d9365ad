package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.AuthorBookViewModel
import t.a.c.i.a

/**
 * Фабрика создания сущности [AuthorBookViewModel].
 */
object LiveDataViewModelFactory : Function2<Scope, a, AuthorBookViewModel> {
  /**
   * The LiveData comes from the caller's parameters, so each request needs its own instance.
   */
  override fun invoke(p1: Scope, p2: a): AuthorBookViewModel {
    return AuthorBookViewModel(
      booksLiveData = p2.a(),
      getBooks = p1.get()
    )
  }
}

package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookcard.viewmodel.AuthorActorsViewModel
import t.a.c.i.a

/**
 * Фабрика создания сущности [AuthorActorsViewModel].
 */
object LiveDataStateFactory : Function2<Scope, a, AuthorActorsViewModel> {
  /**
   * The LiveData is taken from the caller's parameters, which is why this is a factory.
   */
  override fun invoke(p1: Scope, p2: a): AuthorActorsViewModel {
    return AuthorActorsViewModel(
      actorsLiveData = p2.a(),
      actorsObserver = p1.get()
    )
  }
}

package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.data.interactor.ReadingStatisticInteractor
import ru.torbevik.partner.usecase.ReadingStatisticRepository
import t.a.c.i.a

/**
 * Фабрика создания сущности [ReadingStatisticInteractor].
 */
object AccountServiceFactory :
  Function2<Scope, a, ReadingStatisticRepository> {
  /**
   * Registered as ReadingStatisticRepository, so only lookups of that interface reach this
   * implementation.
   */
  override fun invoke(p1: Scope, p2: a): ReadingStatisticRepository {
    return ReadingStatisticInteractor(
      api = p1.get(),
      gateway = p1.get()
    )
  }
}

/*
 * Koin factory function that builds a ReadingStatisticInteractor from a book api and a statistics
 * repository, and returns it typed as ReadingStatisticRepository.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.data.interactor.ReadingStatisticInteractor
import ru.torbevik.partner.usecase.ReadingStatisticRepository
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [ReadingStatisticInteractor].
 */
object ReadingStatisticInteractorFactory :
  Function2<Scope, DefinitionParameters, ReadingStatisticRepository> {
  /**
   * Registered as ReadingStatisticRepository, so only lookups of that interface reach this
   * implementation.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): ReadingStatisticRepository {
    // Both named arguments are resolved by their constructor parameter types; parameters are
    // unused.
    return ReadingStatisticInteractor(
      myBookApi = p1.get(),
      statisticRepository = p1.get()
    )
  }
}

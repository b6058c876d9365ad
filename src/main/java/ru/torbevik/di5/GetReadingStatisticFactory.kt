/*
 * Koin factory function that wraps a statistics dependency from the scope in a new
 * GetReadingStatistic use case.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetReadingStatistic
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [GetReadingStatistic].
 */
object GetReadingStatisticFactory : Function2<Scope, DefinitionParameters, GetReadingStatistic> {
  /**
   * Takes its statistic dependency from the scope, resolved by type.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetReadingStatistic {
    // Caller parameters are never read; only the scope lookup feeds the constructor.
    return GetReadingStatistic(statisticInteractor = p1.get())
  }
}

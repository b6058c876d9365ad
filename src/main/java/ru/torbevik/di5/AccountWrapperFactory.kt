package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetReadingStatistic
import t.a.c.i.a

/**
 * Фабрика создания сущности [GetReadingStatistic].
 */
object AccountWrapperFactory : Function2<Scope, a, GetReadingStatistic> {
  /**
   * Takes its statistic dependency from the scope, resolved by type.
   */
  override fun invoke(p1: Scope, p2: a): GetReadingStatistic {
    return GetReadingStatistic(statistic = p1.get())
  }
}

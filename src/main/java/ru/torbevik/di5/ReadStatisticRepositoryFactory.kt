/*
 * Koin factory function that builds a ReadStatisticRepository from the Android context and returns
 * it typed as ReadingStatisticGateway.
 */
package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import ru.torbevik.data.ReadStatisticRepository
import ru.torbevik.repository.statistics.ReadingStatisticGateway
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [ReadStatisticRepository].
 */
object ReadStatisticRepositoryFactory : Function2<Scope, DefinitionParameters, ReadingStatisticGateway> {
  /**
   * Bound to the ReadingStatisticGateway interface; it uses the Android context registered when
   * Koin started.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): ReadingStatisticGateway {
    // Caller parameters are ignored, and looking up the concrete ReadStatisticRepository class
    // will not find this definition.
    return ReadStatisticRepository(context = p1.androidContext())
  }
}

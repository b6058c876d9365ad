/*
 * Koin factory function that builds a GetBookSeries use case from an api, a series gateway and a
 * book-info gateway, all taken from the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetBookSeries
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [GetBookSeries].
 */
object GetBookSeriesFactory : Function2<Scope, DefinitionParameters, GetBookSeries> {
  /**
   * All three dependencies, including the shared BookInfoStore singleton, are resolved from the
   * scope.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetBookSeries {
    // Each named argument is resolved by its constructor parameter type.
    return GetBookSeries(
      api = p1.get(),
      seriesLocalGateway = p1.get(),
      bookInfoLocalGateway = p1.get()
    )
  }
}

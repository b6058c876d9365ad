/*
 * Internal Koin factory function that builds a RentFeatureFlag around a feature check resolved
 * from the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.rent.ui.RentFeatureFlag
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [RentFeatureFlag].
 */
internal object RentFeatureFlagFactory : Function2<Scope, DefinitionParameters, RentFeatureFlag> {
  /**
   * The feature check is taken from the scope; resolution fails if nothing provides it.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): RentFeatureFlag {
    // isFeatureEnabled is looked up by its constructor parameter type; parameters are unused.
    return RentFeatureFlag(isFeatureEnabled = p1.get())
  }
}

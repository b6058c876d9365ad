package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.rent.ui.RentFeatureFlag
import t.a.c.i.a

/**
 * Фабрика создания сущности [RentFeatureFlag].
 */
object ConfigRepositoryFactory : Function2<Scope, a, RentFeatureFlag> {
  /**
   * The feature check is taken from the scope; resolution fails if nothing provides it.
   */
  override fun invoke(p1: Scope, p2: a): RentFeatureFlag {
    return RentFeatureFlag(featureEnabledCheck = p1.get())
  }
}

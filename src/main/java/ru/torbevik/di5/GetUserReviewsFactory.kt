/*
 * Internal Koin factory function that builds a GetUserReviews use case from a context, an api and
 * a profile use case, all taken from the scope.
 */
package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetUserReviews
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [GetUserReviews].
 */
internal object GetUserReviewsFactory : Function2<Scope, DefinitionParameters, GetUserReviews> {
  /**
   * Combines the Android context from Koin with an api and a profile resolved from the scope.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetUserReviews {
    // Every argument comes from get() by type; caller parameters are ignored.
    return GetUserReviews(
      context = p1.get(),
      api = p1.get(),
      getProfile = p1.get()
    )
  }
}

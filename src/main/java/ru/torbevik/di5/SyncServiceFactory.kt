package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import ru.torbevik.bookactions.GetBookBookSetByBookId as GetBookBookSetsByBookId
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [GetBookBookSetsByBookId].
 */
object SyncServiceFactory : Function2<Scope, DefinitionParameters, GetBookBookSetsByBookId> {
  /**
   * Needs both the Android context registered with Koin and an api from the scope.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetBookBookSetsByBookId {
    return GetBookBookSetsByBookId(
      context = p1.get(),
      api = p1.get()
    )
  }
}

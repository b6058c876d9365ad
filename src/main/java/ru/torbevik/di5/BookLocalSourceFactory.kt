/*
 * Koin factory function that builds a BookLocalSource from the Android context alone.
 */
package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import ru.torbevik.data.books.BookLocalSource
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [BookLocalSource].
 */
object BookLocalSourceFactory : Function2<Scope, DefinitionParameters, BookLocalSource> {
  /**
   * Depends only on the Android context, so it fails when Koin was started without one.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): BookLocalSource {
    // Caller parameters are ignored; the only input is the context that was handed to Koin when it
    // started.
    return BookLocalSource(context = p1.androidContext())
  }
}

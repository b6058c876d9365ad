package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import ru.torbevik.data.books.BookLocalSource
import t.a.c.i.a

/**
 * Фабрика создания сущности [BookLocalSource].
 */
object DataSourceFactory : Function2<Scope, a, BookLocalSource> {
  /**
   * Depends only on the Android context, so it fails when Koin was started without one.
   */
  override fun invoke(p1: Scope, p2: a): BookLocalSource {
    return BookLocalSource(context = p1.androidContext())
  }
}

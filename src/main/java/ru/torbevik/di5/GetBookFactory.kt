/*
 * Koin factory function that builds a GetBook use case from a book-info use case and a database
 * reader in the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.interactor.book.GetBook
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [GetBook].
 */
object GetBookFactory : Function2<Scope, DefinitionParameters, GetBook> {
  /**
   * Both dependencies come from the scope; the observer is the one shared singleton.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetBook {
    // getBookInfo resolves by type and can come from GetBookInfoDefinition; parameters are never
    // read.
    return GetBook(
      getBookInfo = p1.get(),
      getBookByIdFromDB = p1.get()
    )
  }
}

/*
 * Koin factory function that builds a BookCitationsInteractor from an api and a citation
 * repository in the scope and returns it as CitationsRepository.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.data.interactor.BookCitationsInteractor
import ru.torbevik.partner.usecase.CitationsRepository
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [BookCitationsInteractor].
 */
object BookCitationsInteractorFactory :
  Function2<Scope, DefinitionParameters, CitationsRepository> {
  /**
   * Registered under the CitationsRepository interface, so requests for the implementation class
   * will not resolve it.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): CitationsRepository {
    // Caller parameters are never read, so every instance is built from scope dependencies alone.
    return BookCitationsInteractor(
      api = p1.get(),
      citationRepository = p1.get()
    )
  }
}

/*
 * Koin factory function that builds a CitationGatewayImpl from the Android context and returns it
 * typed as the CitationGateway interface.
 */
package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import ru.torbevik.data.repository.CitationGatewayImpl
import ru.torbevik.repository.CitationGateway
import org.koin.core.parameter.DefinitionParameters

/**
 * Фабрика создания сущности [CitationGateway].
 */
object CitationGatewayFactory : Function2<Scope, DefinitionParameters, CitationGateway> {
  /**
   * Uses the Android context given to Koin at start; it fails if no context was supplied.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): CitationGateway {
    // Parameters are ignored; lookups of the CitationGatewayImpl class itself do not reach this
    // definition.
    return CitationGatewayImpl(context = p1.androidContext())
  }
}

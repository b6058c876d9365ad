/*
 * Resolves DownloadIdentifierGateway by returning the object that the DownloadStorage definition
 * produces, so callers asking for either type get that object.
 */
package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.download.notification.DownloadIdentifierGateway
import ru.torbevik.feature.download.manager.data.source.memory.DownloadStorage

/**
 * Exposes the single DownloadStorage as DownloadIdentifierGateway. The binding is a factory, yet every
 * get returns that same instance.
 */
internal object DownloadIdentifierGatewayFactory : (Scope, DefinitionParameters) -> DownloadIdentifierGateway {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DownloadIdentifierGateway {
        // The plain return works because DownloadStorage implements DownloadIdentifierGateway. If
        // no DownloadStorage definition is registered, this get throws.
        return scope.get<DownloadStorage>()
    }
}

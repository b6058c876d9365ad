/*
 * Creates WatchDownloadState from a GetDownloadState and a WatchDownloadStates, both taken from
 * the resolving scope. The task factories request the result for each download they build.
 */
package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.GetDownloadState
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadState
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadStates

/**
 * Builds WatchDownloadState for one download by combining a one-off state lookup with the stream
 * of all Fetch download states.
 */
internal object WatchDownloadStateFactory : (Scope, DefinitionParameters) -> WatchDownloadState {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): WatchDownloadState {
        val getDownloadState = scope.get<GetDownloadState>()
        // When WatchDownloadStatesFactory defines this type, the lookup also resolves Fetch and
        // GetUrlForDownloadId, so both must be resolvable for this get to succeed.
        val watchDownloadStates = scope.get<WatchDownloadStates>()
        return WatchDownloadState(getDownloadState, watchDownloadStates)
    }
}

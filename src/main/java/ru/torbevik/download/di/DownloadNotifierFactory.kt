/*
 * Creates a DownloadNotifier around the NotificationChannelPresenter taken from the resolving
 * scope. No definition parameters are read.
 */
package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.download.notification.DownloadNotifier
import ru.torbevik.notification.manager.NotificationChannelPresenter

/**
 * Registered as a single. DownloadNotifier uses the notification channel presenter.
 */
internal object DownloadNotifierFactory : (Scope, DefinitionParameters) -> DownloadNotifier {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DownloadNotifier {
        // Resolution fails here if no NotificationChannelPresenter is reachable from this scope.
        val channelPresenter = scope.get<NotificationChannelPresenter>()
        return DownloadNotifier(channelPresenter)
    }
}

/*
 * Koin module that builds a new AppNotificationManager and a new NotificationChannelPresenter for
 * each request, taking the presenter's resources and manager from the same graph.
 */
package ru.torbevik.notification.di

import org.koin.dsl.module
import ru.torbevik.notification.manager.AppNotificationManager
import ru.torbevik.notification.manager.NotificationChannelPresenter

val notificationModule = module {
    factory {
        AppNotificationManager(context = get())
    }

    factory {
        NotificationChannelPresenter(
            resources = get(),
            appNotificationManager = get()
        )
    }
}

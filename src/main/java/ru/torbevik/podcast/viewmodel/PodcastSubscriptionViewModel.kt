/*
 * Reuses the series subscribe and unsubscribe behaviour for a podcast. It changes only the four
 * string resources shown after a subscribe or unsubscribe attempt succeeds or fails.
 */
package ru.torbevik.podcast.viewmodel

import ru.torbevik.R
import ru.torbevik.notification.manager.AppNotificationManager
import ru.torbevik.feature.series.presentation.viewmodel.SeriesSubscriptionViewModel
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Series

class PodcastSubscriptionViewModel(
    podcast: Series,
    api: MyBookApi,
    appNotificationManager: AppNotificationManager
) : SeriesSubscriptionViewModel(podcast, api, appNotificationManager) {

    override fun unsubscribeFailedMessage(): Int = R.string.podcast_unsubscribe_failed
    override fun unsubscribeSuccessMessage(): Int = R.string.podcast_unsubscribe_success

    override fun subscribeFailedMessage(): Int = R.string.podcast_subscribe_failed
    override fun subscribeSuccessMessage(): Int = R.string.podcast_subscribe_success
}

/*
 * Fills in an analytics event for the reader sync pop-up. invoke delegates to configureEvent,
 * which sets a fixed event name and adds the action string given at construction.
 */
package ru.torbevik.feature.reader.epub.legacy

import analytics.AnalyticsEvent
import kotlin.jvm.internal.Lambda

internal class PopUpToAudiobookmarkAnalytics(
    private val action: String
) : Lambda<Unit>(1), Function1<AnalyticsEvent, Unit> {

    override fun invoke(p1: AnalyticsEvent) {
        configureEvent(p1)
    }

    /**
     * Changes the passed event in place and returns nothing. The caller owns the builder and sends
     * it afterwards.
     */
    fun configureEvent(builder: AnalyticsEvent) {
        builder.setName("ReaderSyncPopUpToAudiobookmark")
        builder.addParam("action", action)
    }
}

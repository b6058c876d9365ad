/*
 * Asks the reader activity to show the paywall on each Unit emission. Every call is tagged with
 * the FINISH_PREVIEW_TEXT_BOOK offer source, whatever triggered the flow.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlinx.coroutines.flow.FlowCollector
import ru.torbevik.paywall.offer.source.OfferSourceType

internal class FinishPreviewCollector(
    private val activity: WebReaderActivity
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity.showPaywall(OfferSourceType.FINISH_PREVIEW_TEXT_BOOK)
    }
}

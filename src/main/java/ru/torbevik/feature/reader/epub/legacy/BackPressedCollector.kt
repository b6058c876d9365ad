/*
 * Turns each Unit emitted by a flow into a call to onBackPressed on the reader activity.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlinx.coroutines.flow.FlowCollector

internal class BackPressedCollector(
    private val activity: WebReaderActivity
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity.onBackPressed()
    }
}

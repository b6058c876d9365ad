/*
 * Forwards each Boolean from a flow to setKeepAwake on the reader activity, unchanged.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(
    private val activity: WebReaderActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        activity.setKeepAwake(value)
    }
}

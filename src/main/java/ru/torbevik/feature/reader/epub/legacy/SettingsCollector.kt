/*
 * Passes each Boolean the flow emits to setEnabled on the activity's navigation handler.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsCollector(
    private val activity: WebReaderActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Reading the value resolves the handler.
        val handler = activity.navigationHandler.value
        // The value passes through unchanged, and the collector keeps no state between emissions.
        handler.setEnabled(value)
    }
}

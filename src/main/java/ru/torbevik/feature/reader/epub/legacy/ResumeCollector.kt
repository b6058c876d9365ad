/*
 * Calls closeNavigator on the reader activity every time the collected flow emits a Unit.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlinx.coroutines.flow.FlowCollector

internal class ResumeCollector(
    private val activity: WebReaderActivity
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity.closeNavigator()
    }
}

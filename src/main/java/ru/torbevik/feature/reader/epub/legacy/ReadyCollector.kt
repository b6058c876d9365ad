/*
 * On each Unit emission, calls onReady on the reader activity's navigator.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlinx.coroutines.flow.FlowCollector

internal class ReadyCollector(
    private val activity: WebReaderActivity
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity.navigator.onReady()
    }
}

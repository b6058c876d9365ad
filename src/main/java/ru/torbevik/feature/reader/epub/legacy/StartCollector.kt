/*
 * Makes the reader activity call restoreNavigation on each Unit emission, adding no arguments or
 * state of its own.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlinx.coroutines.flow.FlowCollector

internal class StartCollector(
    private val activity: WebReaderActivity
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity.restoreNavigation()
    }
}

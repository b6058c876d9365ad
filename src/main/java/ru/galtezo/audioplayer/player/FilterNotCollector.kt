/*
 * Sits between an upstream Long flow and the real collector. It forwards the values in order and
 * suspends on each downstream emit. FilterNotFlow builds one per collection.
 */
package ru.galtezo.audioplayer.player

import kotlinx.coroutines.flow.FlowCollector

class FilterNotCollector(
    private val collector: FlowCollector<Long>, @Suppress("UNUSED_PARAMETER") flow: FilterNotFlow
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        // Long.MIN_VALUE values are not passed downstream
        if (value != Long.MIN_VALUE) {
            collector.emit(value)
        }
    }
}

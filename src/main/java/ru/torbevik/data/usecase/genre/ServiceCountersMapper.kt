/*
 * Converts service counters into entity Counters, passing 0 as the first argument.
 */
package ru.torbevik.data.usecase.genre

import ru.torbevik.net.model.Counters
import ru.torbevik.net.model.ServiceInfo

fun ServiceInfo.Counters.asEntityCounters() = Counters(0, audio, total, free, synced, podcast)

/*
 * Adds a duration in any TimeUnit to the current wall-clock time and returns epoch milliseconds.
 */
package ru.torbevik.e0.l0.a.h.interactor

import java.util.concurrent.TimeUnit

class GetDateInMsAfter {

    fun computeDateAfter(amount: Long, timeUnit: TimeUnit): Long {
        return  System.currentTimeMillis() + timeUnit.toMillis(amount)
    }
}

/*
 * Returns the earliest time, in epoch milliseconds, at which the rate dialog may appear. If no
 * date is stored yet, it first saves a random date a few days from now.
 */
package ru.torbevik.e0.l0.a.h.interactor

import java.util.concurrent.TimeUnit
import kotlin.random.Random
import ru.torbevik.e0.l0.a.h.gateway.RateLocalGateway

class GetNextAvailableRateDateInMs(
    private val rateLocalGateway: RateLocalGateway,
    private val getDateInMsAfter: GetDateInMsAfter
) {

    suspend operator fun invoke(): Long {
        // Because the date is written only when the stored value is 0, it is fixed on the first
        // call and later calls read the same value back.
        if (rateLocalGateway.getNextAvailableDate(TimeUnit.MILLISECONDS) == 0L) {
            rateLocalGateway.setNextAvailableDate(getDefaultNextDate(), TimeUnit.MILLISECONDS)
        }
        return rateLocalGateway.getNextAvailableDate(TimeUnit.MILLISECONDS)
    }

    private fun getDefaultNextDate(): Long {
        // The upper bound is exclusive, so the delay is between 3 and 19 days.
        val days = Random.nextInt(3, 20)
        return getDateInMsAfter.computeDateAfter(days.toLong(), TimeUnit.DAYS)
    }
}

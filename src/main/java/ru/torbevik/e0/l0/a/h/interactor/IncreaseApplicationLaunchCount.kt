/*
 * Adds one to the stored launch count without waiting for the result.
 */
package ru.torbevik.e0.l0.a.h.interactor

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.torbevik.e0.l0.a.h.gateway.RateLocalGateway
import timber.log.Timber

class IncreaseApplicationLaunchCount(private val rateLocalGateway: RateLocalGateway) {

    operator fun invoke() {
        // The read and the write run in a GlobalScope coroutine, so invoke returns before the
        // update happens. A failure is logged through Timber and is not passed back to the caller.
        GlobalScope.launch {
            try {
                rateLocalGateway.setLaunchCount(rateLocalGateway.getLaunchCount() + 1)
            } catch (e: Exception) {
                Timber.e(Exception("Can't increase application launch count", e))
            }
        }
    }
}

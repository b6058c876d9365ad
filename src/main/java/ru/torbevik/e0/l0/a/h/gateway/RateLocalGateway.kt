/*
 * Storage contract for the rate-prompt state that the interactors read and update.
 */
package ru.torbevik.e0.l0.a.h.gateway

import java.util.concurrent.TimeUnit

interface RateLocalGateway {

    suspend fun getLaunchCount(): Int

    suspend fun setLaunchCount(count: Int)

    suspend fun isDone(): Boolean

    suspend fun getDialogShowCount(): Int

    /**
     * A result of 0 is treated by callers as "no date set yet".
     */
    suspend fun getNextAvailableDate(unit: TimeUnit): Long

    suspend fun setDialogShowCount(count: Int)

    suspend fun setDone(done: Boolean)

    suspend fun setNextAvailableDate(amount: Long, unit: TimeUnit)
}

/*
 * Runs UploadStatistics over an in-memory gateway of Ints and a scheduler that only counts its
 * calls. The gateway's upload can be set to fail a given number of times before it succeeds.
 * delete removes what was sent, which is what lets the loop end.
 */
package ru.torbevik.feature.statistics.domain.interactor

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The upload loop: pending records go up in batches and are removed once sent, so the run ends;
 * failures in a row are retried up to three times.
 */
class UploadStatisticsTest {

    /**
     * failuresLeft drops by one on each failed upload, and uploads succeed once it reaches zero.
     */
    private class Store(records: List<Int>, private var failuresLeft: Int = 0) : StatisticsGateway<Int> {
        val pending = records.toMutableList()
        val uploaded = mutableListOf<Int>()

        override suspend fun upload(list: List<Int>) {
            if (failuresLeft > 0) {
                failuresLeft--
                throw IllegalStateException("server down")
            }
            uploaded += list
        }

        override suspend fun delete(list: List<Int>) {
            pending.removeAll(list)
        }

        override suspend fun hasPending() = pending.isNotEmpty()

        override suspend fun load(limit: Int) = pending.take(limit)
    }

    private class Scheduler : ScheduleStatisticsUpload {
        var calls = 0
        override fun schedule() {
            calls++
        }
    }

    private class Upload(gateway: StatisticsGateway<Int>, scheduler: ScheduleStatisticsUpload) :
        UploadStatistics<Int>(gateway, scheduler)

    // A record left pending after its upload keeps the loop running: the timeout ends the test then.
    @Test(timeout = 10_000)
    fun sendsEveryRecordOnceInBatchesAndEnds() = runBlocking {
        val store = Store((1..250).toList())
        val scheduler = Scheduler()

        Upload(store, scheduler)()

        /**
         * All 250 records are uploaded exactly once, in their original order.
         */
        assertEquals((1..250).toList(), store.uploaded)
        assertTrue(store.pending.isEmpty())
        // After the first and second batch records were still pending.
        assertEquals(2, scheduler.calls)
    }

    @Test(timeout = 10_000)
    fun threeFailuresInARowAreRetried() = runBlocking {
        // Three failures come before the first success, and the retries allow for that.
        val store = Store(listOf(1, 2), failuresLeft = 3)

        Upload(store, Scheduler())()

        // After the failed attempts the same two records go up once, with no duplicates.
        assertEquals(listOf(1, 2), store.uploaded)
        assertTrue(store.pending.isEmpty())
    }

    @Test(expected = MaxStatisticsUploadRetryCountExceededException::class)
    fun theFourthFailureInARowEndsTheRun() = runBlocking {
        // Four failures in a row make invoke throw MaxStatisticsUploadRetryCountExceededException
        // out through runBlocking.
        Upload(Store(listOf(1), failuresLeft = 4), Scheduler())()
    }
}

/*
 * These tests call TextStatisticWorker.doWork directly, with no WorkManager. The worker is built
 * from hand-made WorkerParameters and an UploadStatistics backed by a fake gateway. That gateway
 * works on a list the test also holds, so the test can see which records were uploaded and which
 * were deleted. The last test skips the worker and round-trips one record through an in-memory
 * Room database.
 */
package ru.torbevik.feature.statistic.text

import android.app.Application
import androidx.room.Room
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.feature.statistics.domain.interactor.ScheduleStatisticsUpload
import ru.torbevik.feature.statistics.domain.interactor.StatisticsGateway
import ru.torbevik.feature.statistics.domain.interactor.UploadStatistics
import ru.torbevik.statistics.mapper.toDbEntity
import ru.torbevik.statistics.model.ReadStatistics

/**
 * The text statistics worker runs the upload of the pending reading statistics and tells
 * WorkManager whether it worked; a stored record keeps the time its page was opened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextStatisticWorkerTest {

    /**
     * Fake gateway over the caller's list: load returns its first limit records, delete removes
     * them from that same list, and a failing store throws on every upload before recording
     * anything.
     */
    private class Store(private val pending: MutableList<ReadStatistics>, private val failing: Boolean) :
        StatisticsGateway<ReadStatistics> {
        val uploaded = mutableListOf<ReadStatistics>()

        override suspend fun upload(list: List<ReadStatistics>) {
            if (failing) throw IllegalStateException("server down")
            uploaded += list
        }

        override suspend fun delete(list: List<ReadStatistics>) {
            pending.removeAll(list)
        }

        override suspend fun hasPending() = pending.isNotEmpty()

        override suspend fun load(limit: Int) = pending.take(limit)
    }

    /**
     * Scheduling does nothing, so an upload cannot queue follow-up work through it.
     */
    private object NoSchedule : ScheduleStatisticsUpload {
        override fun schedule() = Unit
    }

    private class Upload(gateway: StatisticsGateway<ReadStatistics>) :
        UploadStatistics<ReadStatistics>(gateway, NoSchedule)

    private fun worker(store: Store): TextStatisticWorker {
        val executor = Executors.newSingleThreadExecutor()
        /**
         * The progress and foreground updaters throw, so a worker that reported progress or asked
         * for the foreground would fail the test.
         */
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        )
        return TextStatisticWorker(RuntimeEnvironment.getApplication(), params, Upload(store))
    }

    /**
     * One record per index for book 7, with offsets 0, 100 and 200 when n is 3.
     */
    private fun statistics(n: Int): MutableList<ReadStatistics> =
        MutableList(n) { ReadStatistics(bookId = 7, isPreview = false, part = "chapter1.xhtml", charsOffset = it * 100, charsOnPage = 100) }

    @Test(timeout = 20_000)
    fun uploadsEveryPendingRecordAndSucceeds() = runBlocking {
        val records = statistics(3)
        // A copy is taken first, because the store deletes from records during doWork.
        val sent = records.toList()
        val store = Store(records, failing = false)

        val result = worker(store).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(sent, store.uploaded)
        // An empty list shows that every uploaded record was also deleted.
        assertTrue(records.isEmpty())
    }

    @Test(timeout = 20_000)
    fun failsWhenTheServerKeepsRefusing() = runBlocking {
        val records = statistics(1)
        val store = Store(records, failing = true)

        val result = worker(store).doWork()

        assertEquals(ListenableWorker.Result.failure(), result)
        // After the failure the single record is still pending.
        assertEquals(1, records.size)
    }

    @Test(timeout = 20_000)
    fun aSavedRecordKeepsTheTimeItsPageWasOpened() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        // Only timeMs is changed from the default record, so a read-back of 1000 shows the column
        // is stored and loaded.
        db.readStatisticsDao().insert(statistics(1).single().copy(timeMs = 1_000).toDbEntity())
        assertEquals(1_000L, db.readStatisticsDao().loadStatistics(1).single().timeMs)
        db.close()
    }
}

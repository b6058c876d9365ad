/*
 * Drives the download manager's domain classes against a real Fetch instance, which downloads from
 * a local HTTP server into a temporary folder. Download ids are saved in DownloadStorage under the
 * request path. Every lookup, watch, cancel and queue removal in the tests goes through that same
 * storage. Coroutine work runs on the main dispatcher, while the test thread keeps pumping the
 * Robolectric main looper. The last tests use fake tasks to check how a CompositeTask scales the
 * progress of its steps and turns a failing or unfinished step into failure.
 */
package ru.torbevik.download

import android.app.Application
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.torbevik.download.task.BaseTask
import ru.torbevik.download.task.CompositeTask
import ru.torbevik.download.task.DeleteDownloadFromQueueTask
import ru.torbevik.download.task.Step
import ru.torbevik.download.task.TaskState
import ru.torbevik.feature.download.manager.data.source.memory.DownloadCache
import ru.torbevik.feature.download.manager.data.source.memory.DownloadStorage
import ru.torbevik.feature.download.manager.domain.interactor.GetUrlForDownloadId
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadState
import ru.torbevik.feature.download.manager.domain.interactor.fetch.CancelDownloadByFetch
import ru.torbevik.feature.download.manager.domain.interactor.fetch.DeleteDownloadFromQueueFetch
import ru.torbevik.feature.download.manager.domain.interactor.fetch.GetDownloadIdByFetch
import ru.torbevik.feature.download.manager.domain.interactor.fetch.GetDownloadStateByFetch
import ru.torbevik.feature.download.manager.domain.interactor.fetch.WatchDownloadStatesByFetch
import ru.torbevik.feature.download.manager.domain.model.DownloadState
import ru.torbevik.feature.download.manager.fetch.awaitDownload
import ru.torbevik.feature.download.manager.fetch.enqueue

/**
 * The download-manager domain layer over Fetch: ids kept per url, the watch of one download, queue
 * removal, cancel, and the weighting and failure rules of composite tasks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadManagerTest {

    /**
     * The 50,000-byte body is compared by length with the file that ends up on disk.
     */
    private val body = ByteArray(50_000) { it.toByte() }
    private lateinit var server: HttpServer
    private lateinit var dir: File
    private lateinit var fetch: Fetch
    private val storage = DownloadStorage()

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, which start() later reads back through
        // server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Sends the exact content length before the body, so the downloader knows when the
            // file is complete.
            createContext("/book.epub") { exchange ->
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            // A 404 with length -1 sends no body, which gives the failing download in the error
            // test.
            createContext("/missing.epub") { exchange ->
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
            start()
        }
        // A new folder for each test, removed in tearDown together with whatever was downloaded
        // into it.
        dir = Files.createTempDirectory("downloads").toFile()
        // Fetch uses OkHttp with the sequential downloader, so each file comes down as one stream.
        fetch = Fetch.getInstance(
            FetchConfiguration.Builder(RuntimeEnvironment.getApplication())
                .setHttpDownloader(OkHttpDownloader(OkHttpClient(), Downloader.FileDownloaderType.SEQUENTIAL))
                .build()
        )
    }

    @After
    fun tearDown() {
        // Stops at once, with no grace period for open exchanges.
        server.stop(0)
        dir.deleteRecursively()
    }

    /**
     * Runs [block] on the main thread, as the app's download service does, while the test thread
     * keeps the main looper going.
     */
    private fun <T> run(block: suspend CoroutineScope.() -> T): T {
        // Started on the main dispatcher, which under Robolectric runs only while the main looper
        // is idled by the loop below.
        val result: Deferred<T> = CoroutineScope(Dispatchers.Main).async(block = block)
        // If the work hasn't finished within 10 seconds, the check below fails the test with
        // "timed out" instead of letting it hang.
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // the looper's clock moves on with real time, so delayed work (the state re-reads) runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            // Real sleeping lets the network and Fetch worker threads move forward between looper
            // turns.
            Thread.sleep(5)
        }
        // Called only after the loop has seen the deferred complete, so it returns the value or
        // rethrows the failure.
        @Suppress("EXPERIMENTAL_API_USAGE")
        return result.getCompleted()
    }

    /**
     * Both halves share the test's storage. One maps a path to its id to read the current state,
     * and the other maps the ids in Fetch's updates back to a path.
     */
    private fun watch() = WatchDownloadState(
        GetDownloadStateByFetch(fetch, GetDownloadIdByFetch(storage)),
        WatchDownloadStatesByFetch(fetch, GetUrlForDownloadId(storage))
    )

    private suspend fun start(path: String, file: File): Int {
        // Fetch downloads from the full local URL into the given file path.
        val request = fetch.enqueue(Request("http://127.0.0.1:${server.address.port}$path", file.path))
        // The id is saved under the path alone, not the full URL, so the watch and delete calls
        // are given "/book.epub".
        storage.saveDownloadId(path, request.id)
        return request.id
    }

    @Test
    fun theWatchOfADownloadEndsWithItsCompletedFile() {
        val file = File(dir, "book.epub")
        val states = run {
            start("/book.epub", file)
            // toList returns only because the watch flow ends once the download reaches a final
            // state.
            watch().watch("/book.epub").toList()
        }
        assertEquals(DownloadState.COMPLETED, states.last().state)
        assertEquals(100, states.last().progress)
        assertEquals(file, states.last().file)
        assertTrue(states.all { it.bookUrl == "/book.epub" })
        // The file length matching the served body shows the whole download was written.
        assertEquals(body.size.toLong(), file.length())
    }

    @Test
    fun theWatchOfAFailingDownloadEndsWithError() {
        val states = run {
            start("/missing.epub", File(dir, "missing.epub"))
            watch().watch("/missing.epub").toList()
        }
        assertEquals(DownloadState.ERROR, states.last().state)
    }

    @Test
    fun aDownloadTakenOffTheQueueIsForgottenByFetchButKeepsItsFile() {
        val file = File(dir, "book.epub")
        val left = run {
            val id = start("/book.epub", file)
            watch().watch("/book.epub").toList()
            // The task's flow is run to its end so the removal has happened before the id is
            // looked up.
            DeleteDownloadFromQueueTask("/book.epub", DeleteDownloadFromQueueFetch(fetch, storage)).run().toList()
            // Null here means Fetch no longer knows the id.
            fetch.awaitDownload(id)
        }
        assertNull(left)
        assertTrue(file.exists())
    }

    @Test
    fun urlsThatWereNeverStartedAreLeftAlone() {
        run {
            // Neither call fails for a path that has no saved id.
            DeleteDownloadFromQueueFetch(fetch, storage).deleteFromQueue("/never.epub")
            CancelDownloadByFetch(fetch, GetDownloadIdByFetch(storage)).cancel("/never.epub")
        }
        assertFalse(run { storage.isDownloading("/never.epub") })
        assertNull(run { GetUrlForDownloadId(storage)(12345) })
    }

    @Test
    fun idsAreKeptBothWaysAndReplacedPerUrl() {
        run {
            // Saving a second id for the same path replaces the first in both directions, as the
            // lookups below show.
            storage.saveDownloadId("/a", 1)
            storage.saveDownloadId("/a", 2)
        }
        assertEquals(2, run { storage.getDownloadId("/a") })
        // The reverse entry for the replaced id 1 is gone, so it gives null.
        assertNull(run { storage.getUrl(1) })
        assertEquals("/a", run { storage.getUrl(2) })
    }

    @Test
    fun eachUrlHasOneStateChannelThatStartsIdle() {
        val cache = DownloadCache()
        // loadBook returns the same channel each time for one URL, and a new channel starts in
        // Idle.
        val first = run { cache.loadBook("/a") }
        assertSame(first, run { cache.loadBook("/a") })
        assertSame(TaskState.Idle, first.value)
    }

    /**
     * Emits the given states in order and then ends, which lets a test script exactly what one
     * step reports.
     */
    private class FakeTask(private vararg val states: TaskState) : BaseTask() {
        override suspend fun run(): Flow<TaskState> = flow { states.forEach { emit(it) } }
    }

    /**
     * The first step has weight 0.6 and the second 0.4. Any exception from execute skips the rest,
     * runs a cleanup step through executeSilently and ends with Failed carrying the original
     * exception.
     */
    private class TwoSteps(private val first: BaseTask, private val second: BaseTask) : CompositeTask() {
        override suspend fun run(): Flow<TaskState> = flow {
            try {
                execute(Step(0.6f, first), this)
                execute(Step(0.4f, second), this)
            } catch (e: Exception) {
                // The failure test expects the "boom" message in the end, so this cleanup step's
                // own Failed state is not what the flow ends with.
                executeSilently(Step(0.1f, FakeTask(TaskState.Failed(Exception("cleanup")))))
                emit(TaskState.Failed(e))
                return@flow
            }
            // Completed is reached only if both steps returned without throwing.
            emit(TaskState.Completed())
        }
    }

    @Test
    fun aCompositeReportsItsStepsByWeight() {
        val states = run {
            TwoSteps(
                FakeTask(TaskState.InProgress(0f), TaskState.InProgress(0.5f), TaskState.Completed()),
                FakeTask(TaskState.InProgress(1f), TaskState.Completed())
            ).run().toList()
        }
        // Each inner InProgress becomes one outer value. For the first step, 0 gives 0 × 0.6 = 0
        // and 0.5 gives 0.3. For the second step, 1 gives 0.6 + 0.4 × 1 = 1.0.
        val progress = states.filterIsInstance<TaskState.InProgress>().map { it.progress }
        // Rounding to one decimal absorbs floating-point error such as 0.30000001.
        assertEquals(listOf(0f, 0.3f, 1f), progress.map { Math.round(it * 10) / 10f })
        assertTrue(states.last() is TaskState.Completed)
    }

    @Test
    fun aFailedOrUnfinishedStepFailsTheComposite() {
        val failed = run {
            TwoSteps(FakeTask(TaskState.Failed(IllegalStateException("boom"))), FakeTask(TaskState.Completed())).run().toList()
        }.last() as TaskState.Failed
        // The composite's Failed carries the step's own exception, here the one with the message
        // "boom".
        assertEquals("boom", failed.throwable.message)

        val unfinished = run {
            // This step ends at InProgress(0.5) without ever reporting Completed, and the test
            // expects the composite to fail on that too.
            TwoSteps(FakeTask(TaskState.InProgress(0.5f)), FakeTask(TaskState.Completed())).run().toList()
        }.last()
        assertTrue(unfinished is TaskState.Failed)
    }
}

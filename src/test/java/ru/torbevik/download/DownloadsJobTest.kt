package ru.torbevik.download

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.bookactions2.BookcardFragment
import ru.torbevik.exoplayer.AudioFilesDownloadService
import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.features.userbooks.data.gateway.UserBooksLocalGateway
import ru.torbevik.bookactions2.BooksByUriListFragment
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.player.download.IsAudioFileDownloaded
import ru.torbevik.start.ShadowEncryptionKey
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.textbook.files.MapFileLocator
import ru.torbevik.textbook.files.TextBookFileLocator
import ru.torbevik.start.views
import ru.torbevik.webreader.content.ReaderWebView
import ru.torbevik.start.StubServerTest

/**
 * On a phone on Wi-Fi, the read button of a text book not yet on the device downloads it (the
 * card's BookDownloadingViewModel through LoadingService) and opens it; the book is then counted as
 * available offline, and its page shows its text in the reader with the server gone. An audiobook put in my books from
 * its author's list: its card's "download files" runs the audio download service to a completed download, which
 * stays when the app comes to the foreground.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class, ShadowEncryptionKey::class])
@LooperMode(LooperMode.Mode.PAUSED)
class DownloadsJobTest : StubServerTest() {

    private fun card(id: Long): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), Screen.BOOKCARD, BookcardFragment.newArguments(id, false))).setup().get()
        waitFor("the card's book") { main.findViewById<TextView>(R.id.bookcard_tv_title)?.text?.isNotEmpty() == true }
        return main
    }

    @Test
    fun textBookDownloadedOpensOfflineAndAudiobookFilesDownload() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        runSplash()
        get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        val file = get(TextBookFileLocator::class.java).getTextBookFile("101")
        val main = card(101)
        main.findViewById<View>(R.id.view_book_actions_action).performClick()
        waitFor("the book downloaded and opened") { shadowOf(main).peekNextStartedActivity()?.component?.className == WebReaderActivity::class.java.name }
        assertTrue(file.exists())
        assertTrue(MyBookApplication.getInstance().cacheManager.isBookAvailableOffline(101))
        // The book has an audio side, so its map file comes down with it.
        waitFor("the book's map file") { get(MapFileLocator::class.java).getMapFile("101").exists() }

        // The audiobook, put in my books from its author's list, then its card's sheet.
        main.openScreenWithArgs(Screen.BOOKS_BY_URI, BooksByUriListFragment.newArguments(BookFilter.Builder().withAuthorId(3).build(), "Author"))
        fun listed() = views(main.window.decorView).firstOrNull { v -> v is BookCardView && v.isShown && views(v).any { it is TextView && it.text.toString() == "A Short History of Bridges" } }
        // The user scrolls the author's books down to it.
        waitFor("the audiobook in its author's books") {
            listed() != null || run { views(main.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { it.scrollBy(0, 100) }; false }
        }
        listed()!!.findViewById<View>(R.id.card_book_my_books_addition_indicator).performClick()
        waitFor("the audiobook in my books") { get(UserBooksLocalGateway::class.java).getBook(202) != null }
        listed()!!.performClick()
        waitFor("its card") { main.findViewById<TextView>(R.id.bookcard_tv_title)?.text?.toString() == "A Short History of Bridges" }
        main.findViewById<View>(R.id.view_book_actions_more).performClick()
        waitFor("the card's sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.book_actions_bottom_sheet_download_files)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.book_actions_bottom_sheet_download_files).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = mutableListOf<Intent>()
        val isAudioDownload = { it: Intent -> it.component?.className == AudioFilesDownloadService::class.java.name }
        waitFor("the audio download service started") { generateSequence { app.nextStartedService }.toCollection(started).any(isAudioDownload) }
        Robolectric.buildService(AudioFilesDownloadService::class.java, started.first(isAudioDownload)).create().startCommand(0, 1)
        val downloads = get(DownloadManager::class.java)
        fun downloaded() = downloads.downloadIndex.getDownloads().use { c -> c.count > 0 && generateSequence { if (c.moveToNext()) c.download.state else null }.all { it == Download.STATE_COMPLETED } }
        waitFor("the audio files downloaded", 60) { downloaded() }
        // The player's check of one file (offline, before it plays from a text position) finds it.
        assertTrue(get(IsAudioFileDownloaded::class.java).isDownloaded(downloads.downloadIndex.getDownloads().use { it.moveToFirst(); it.download.request.id.toLong() }))
        // The app comes to the foreground (its process lifecycle, which a device's start-up provider drives) and goes
        // back: the downloaded files stay.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        waitFor("the download manager idle") { downloads.isIdle }
        assertTrue(downloaded())
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        server.stop()
        val offline = card(101)
        offline.findViewById<View>(R.id.view_book_actions_action).performClick()
        val reading = shadowOf(offline).nextStartedActivity
        assertEquals(file.absolutePath, reading.getStringExtra("book_path"))
        val reader = Robolectric.buildActivity(WebReaderActivity::class.java, reading).setup().get()
        waitFor("the offline book's pages") { reader.findViewById<ViewGroup>(R.id.frame_container).childCount > 0 }
        assertFalse(reader.isFinishing)
        // Its page, as the reader's web view asks its client for it, holds the first chapter's text.
        val web = views(reader.window.decorView).filterIsInstance<ReaderWebView>().single()
        @Suppress("DEPRECATION")
        val page = shadowOf(web).webViewClient.shouldInterceptRequest(web, shadowOf(web).lastLoadedUrl).data.bufferedReader().readText()
        assertTrue(page.substringAfter("<body").contains("The bus stopped at the square and the rain did not."))
    }
}

package ru.torbevik.userbooks

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import ru.torbevik.R
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.bookactions2.BookcardFragment
import ru.torbevik.data.userbooks.AddUserBookUseCase
import ru.torbevik.data.userbooks.sync.GetUserBooksUseCase
import ru.torbevik.data3.BookRepository
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.views.book.BookAddButton
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.userbooks.fragment.UserBooksFragment
import ru.torbevik.start.views
import ru.torbevik.start.StubServerTest

/**
 * The signed-in user adds a book to my books from its card, marks it read in the card's sheet
 * (the reading-list buttons), and finds it on the My Books tab; the server stand-in holds it as read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class MyBooksJobTest : StubServerTest() {

    /** The user's books on the server, as "id:reading list". */
    private fun onServer() = runBlocking {
        get(MyBookApi::class.java).getUserBooks(null, null, null, 50, null).await().objects.map { "${it.bookInfo.id}:${it.bookUserStatuses?.firstOrNull()?.readinglist}" }
    }

    @Test
    fun bookAddedAndMarkedReadIsListedOnMyBooks() {
        runSplash()
        get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup().get()
        main.openScreenWithArgs(Screen.BOOKCARD, BookcardFragment.newArguments(102, false))
        waitFor("the card's book") { main.findViewById<TextView>(R.id.bookcard_tv_title)?.text?.isNotEmpty() == true }

        main.findViewById<View>(R.id.view_book_actions_more).performClick()
        waitFor("the book in my books") { onServer() == listOf("102:1") && main.findViewById<BookAddButton>(R.id.view_book_actions_more).isAdded }
        main.findViewById<View>(R.id.view_book_actions_more).performClick()
        waitFor("the card's sheet") { ShadowDialog.getLatestDialog()?.findViewById<RadioButton>(R.id.bookcard_radio_status_finished) != null }
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(R.id.bookcard_radio_status_finished).performClick()
        waitFor("the book read on the server") { onServer() == listOf("102:3") }

        main.findViewById<View>(R.id.main_tab_user_books).performClick()
        waitFor("the My Books tab") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is UserBooksFragment }
        waitFor("the book listed") { views(main.findViewById(R.id.userbooks_books)).any { it is BookCardView && it.isShown } }
        // The book opens its card; back shows My Books again, whose view is made anew and loads the books again.
        views(main.findViewById(R.id.userbooks_books)).first { it is BookCardView && it.isShown }.performClick()
        waitFor("the book's card") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is BookcardFragment }
        main.onBackPressed()
        waitFor("My Books again") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is UserBooksFragment }
        waitFor("the book listed again") { views(main.findViewById(R.id.userbooks_books)).any { it is BookCardView && it.isShown } }
    }

    /** Syncing the "want" list drops a book the server no longer has, and keeps one moved there but not yet sent. */
    @Test
    fun wantListSyncKeepsUnsentChangeAndDropsStaleBook() = runBlocking {
        runSplash()
        val add = get(AddUserBookUseCase::class.java)
        val gone = add.addUserBook(BookInfo.getResourceUri(101), 1, "catalog")
        add.addUserBook(BookInfo.getResourceUri(104), 3, "catalog")
        val sync = get(GetUserBooksUseCase::class.java)
        sync.getUserBooks(null, -1)
        get(MyBookApi::class.java).deleteUserBook(gone.serverId).await()
        val local = BookRepository(RuntimeEnvironment.getApplication())
        // Moved to "want" offline, as UserBooksPresenter.setBookStatus stores it.
        local.getBookByInfoId(104)!!.apply { status = Book.STATUS_UPDATED; setSingleReadingListStatus(1); local.updateBook(this) }
        sync.getUserBooks(null, 1)
        assertEquals(listOf(104L), local.getUserBooks(1).map { it.bookInfo.id })
    }
}

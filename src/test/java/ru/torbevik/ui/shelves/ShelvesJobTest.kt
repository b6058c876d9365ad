package ru.torbevik.ui.shelves

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.torbevik.R
import ru.torbevik.data.userbooks.AddUserBookUseCase
import ru.torbevik.data3.ShelfRepository
import ru.torbevik.e0.u0.shelves.ShelvesLocalGateway
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.V1Shelf
import ru.torbevik.net.model.V1ShelvesBook
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.shelves.create.ShelfCreateFragment
import ru.torbevik.ui.shelves.detail.ShelfDetailFragment
import ru.torbevik.ui.shelves.usershelves.UserShelvesFragment
import ru.torbevik.start.StubServerTest
import ru.torbevik.adapter.BookGridAdapter
import ru.torbevik.start.notices
import ru.torbevik.start.shownTexts
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.ui.shelves.popup.ShelfCreatePopupActivity
import ru.torbevik.ui.shelves.popup.showShelfCreatePopupActivity
import org.robolectric.Shadows.shadowOf

/**
 * On the main screen's shelves (USER_SHELVES), the user opens "create shelf", is refused a
 * shelf without a name, names one and confirms: the shelf is created on the server stand-in, and
 * back on the shelves screen it is listed; its row opens it, and its menu's delete, confirmed,
 * deletes it on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class ShelvesJobTest : StubServerTest() {

    @Test
    fun namedShelfIsCreatedAndListed() {
        runSplash()
        val intent = MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), Screen.USER_SHELVES, Bundle())
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor("the shelves screen") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is UserShelvesFragment }

        main.findViewById<View>(R.id.user_create_shelfe)!!.performClick()
        waitFor("the create screen") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is ShelfCreateFragment }
        main.findViewById<View>(R.id.shelf_create_confirm)!!.performClick()
        assertNotNull(main.findViewById<TextInputLayout>(R.id.shelf_create_name_layout)!!.error)

        main.findViewById<EditText>(R.id.shelf_create_name_value)!!.setText("Summer reading")
        main.findViewById<View>(R.id.shelf_create_confirm)!!.performClick()
        waitFor("back on the shelves") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is UserShelvesFragment }
        val list = main.findViewById<RecyclerView>(R.id.recycler)!!
        waitFor("the new shelf listed") { (list.adapter?.itemCount ?: 0) == 1 && list.childCount == 1 }

        // Its row opens the shelf, whose menu deletes it once the confirmation's OK is tapped.
        list.getChildAt(0).performClick()
        waitFor("the shelf's screen") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is ShelfDetailFragment }
        waitFor("the shelf loaded") { main.findViewById<TextView>(R.id.shelf_name)?.text?.toString() == "Summer reading" }
        main.findViewById<View>(R.id.shelf_edit_menu)!!.performClick()
        waitFor("the shelf's menu") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.shelf_actions_bottom_sheet_delete) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.shelf_actions_bottom_sheet_delete).performClick()
        waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogButtonOK) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogButtonOK).performClick()
        waitFor("the shelf deleted on the server") { get(MyBookApi::class.java).getShelves(50, 0).blockingFirst().objects.isEmpty() }
    }

    /** The loader under a shelf's books is inserted after the last book and removed from there, once. */
    @Test
    fun shelfLoaderIsInsertedAndRemovedAfterTheLastBook() {
        val adapter = BookGridAdapter(RuntimeEnvironment.getApplication(), mutableListOf(BookInfo(), BookInfo()), false, false)
        val seen = notices(adapter)
        adapter.setLoaderShown(true); adapter.setLoaderShown(false); adapter.setLoaderShown(false)
        assertEquals(listOf("+2", "-2"), seen)
    }

    /** A shelf's books cleared to no list (null) count as none, and the books loaded after it count again. */
    @Test
    fun shelfBooksClearedToNoListAndLoadedAgain() {
        val adapter = BookGridAdapter(RuntimeEnvironment.getApplication(), mutableListOf(BookInfo()), false, false)
        adapter.setItems(null)
        assertEquals(0, adapter.itemCount)
        adapter.setLoaderShown(true)
        assertEquals(0L, adapter.getItemId(0))
        adapter.setLoaderShown(false)
        adapter.setItems(listOf(BookInfo().apply { id = 1 }, BookInfo().apply { id = 2 }))
        assertEquals(2, adapter.itemCount)
    }

    /** A book dropped from my books stays marked as removed on its synced shelf, for the next shelf sync to send. */
    @Test
    fun bookRemovedFromSyncedShelfWaitsForSync() = runBlocking {
        runSplash()
        val book = get(AddUserBookUseCase::class.java).addUserBook(BookInfo.getResourceUri(102), 1, "catalog")
        val shelf = V1Shelf().apply { id = 7; resourceUri = "/api/bookshelf/7/"; name = "Later" }
        shelf.shelvesBooks = listOf(V1ShelvesBook().also { it.id = 8; it.resourceUri = "/api/bookusershelf/8/"; it.book = book })
        val shelves = get(ShelfRepository::class.java)
        shelves.saveShelves(listOf(shelf))

        get(ShelvesLocalGateway::class.java).removeBookFromShelves(book)
        assertEquals(listOf("/api/bookusershelf/8/"), shelves.observeShelfBookUris(shelf).blockingGet())
        assertEquals(listOf(1), shelves.observeShelves().blockingGet().map { it.status })
    }

    /** A shelf deleted elsewhere, picked in a book's "add to shelf" popup: the failed add is shown as an error. */
    @Test
    fun addToShelfDeletedElsewhereShowsError() {
        runSplash()
        val api = get(MyBookApi::class.java)
        val shelf = api.createShelf(Shelf(-1, "", "Later", "", "")).blockingGet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showShelfCreatePopupActivity(Book().apply { bookInfo = BookInfo().apply { id = 102 } }, true)
        val popup = Robolectric.buildActivity(ShelfCreatePopupActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = popup.findViewById<RecyclerView>(R.id.recycler)!!
        waitFor("the shelf listed") { list.childCount == 1 }
        api.deleteShelf(shelf.id).blockingAwait()
        list.getChildAt(0).performClick()
        waitFor("the error shown") { shownTexts(popup.window.decorView).contains(popup.getString(R.string.network_error_bad_gateway)) }
    }
}

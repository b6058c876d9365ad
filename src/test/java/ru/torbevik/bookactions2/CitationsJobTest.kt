package ru.torbevik.bookactions2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.R
import ru.torbevik.annotation.domain.interactor.SaveAnnotation
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.Annotation
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Citation
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.start.views
import ru.torbevik.start.StubServerTest
import org.junit.Assert.assertEquals
import ru.torbevik.adapter.CitationListAdapter
import ru.torbevik.start.notices
import ru.torbevik.webreader.ReaderAnnotationManager
import ru.torbevik.webreader.annotations.AnnotationBridge
import ru.torbevik.webreader.annotations.AnnotationController
import ru.torbevik.webreader.citationedit.CitationEditPresenter
import ru.torbevik.webreader.citationedit.NoteEditFragment
import ru.torbevik.webreader.content.LinkClickHandler
import ru.torbevik.webreader.data.SelectionInfo

/**
 * Quotes saved as the reader's selection toolbar saves them (SaveAnnotation) reach the server
 * stand-in; the book's card shows them, and its "all quotes" link opens the book's quotes screen
 * (CITATIONS), which lists them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class CitationsJobTest : StubServerTest() {

    @Test
    fun quotesSavedInTheReaderAreListedFromTheCard() {
        // Runs before anything is fetched from Koin or any activity is built.
        runSplash()
        // There are four quotes, but the final check needs only two of them visible, so quotes
        // scrolled off screen do not fail it.
        val quotes = listOf("The bus stopped at the square.", "Mira opened her umbrella.", "The rain did not stop.", "The school was dry.")
        runBlocking {
            // All saves finish inside runBlocking before the card activity is built.
            for (text in quotes) get(SaveAnnotation::class.java)(Annotation().apply {
                citation = Citation().apply { bookId = 101; bookUri = BookInfo.getResourceUri(101); part = "chapter-1"; this.text = text
                    // Every quote lies in one paragraph of book 101 and spans its whole text, e.g.
                    // endOffset 30 for "The bus stopped at the square.".
                    startXpath = "/body/p[2]"; startOffset = 0; endXpath = "/body/p[2]"; endOffset = text.length }
            })
        }

        // Opens the card of book 101, the same id the quotes were saved under.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), Screen.BOOKCARD, BookcardFragment.newArguments(101, false))).setup().get()
        // Looked up again on each call, so it returns the link as it is now rather than one
        // captured before the card loaded.
        val more = { main.findViewById<View>(R.id.bookcard_bcv_citations)?.findViewById<TextView>(R.id.v2_view_category_more) }
        // Both the title and the visible link are required, so the click below never meets a
        // missing view.
        waitFor("the card's book and quotes") { main.findViewById<TextView>(R.id.bookcard_tv_title)?.text?.isNotEmpty() == true && more()?.isShown == true }
        more()!!.performClick()
        waitFor("the quotes screen") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is BookCitationsFragment }
        waitFor("the quotes listed") {
            // Text of every shown TextView in the window, whichever list holds it.
            val shown = views(main.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
            shown.count { it in quotes } >= 2
        }
    }

    /** The loader under the quotes is inserted after the last quote and removed from there, once. */
    @Test
    fun quotesLoaderIsInsertedAndRemovedAfterTheLastQuote() {
        // With two items, the slot after the last one is position 2, which the expected "+2" and
        // "-2" name.
        val adapter = CitationListAdapter(RuntimeEnvironment.getApplication(), mutableListOf(Citation(), Citation()), null)
        val seen = notices(adapter)
        // The repeated false must notify nothing: only one removal is expected.
        adapter.setShowFooter(true); adapter.setShowFooter(false); adapter.setShowFooter(false)
        assertEquals(listOf("+2", "-2"), seen)
    }

    /** A note written on a selection in the reader and saved with Done is marked on the page. */
    @Test
    fun aNoteSavedInTheReaderIsMarkedOnThePage() {
        // Ids currently marked: addAnnotation appends an id and deleteAnnotation removes it, while
        // the other bridge calls are no-ops.
        val marked = mutableListOf<Long>()
        val controller = AnnotationController(null).apply { setBridge(object : AnnotationBridge() {
            override fun addAnnotation(id: Long, type: Int, range: String?, isSelected: Boolean, alignment: Int) { marked += id }
            override fun deleteAnnotation(id: Long) { marked -= id }
            override fun clearSelection() {}; override fun getCrossAnnotations() {}; override fun hideNoteMarkers() {}
            override fun requestUpdatedBounds(requestId: Int, annotationId: Long) {}; override fun showNoteMarkers() {}
            override fun updateAnnotation(id: Long, type: Int, isSelected: Boolean) {}
        }) }
        // The manager reaches the controller above through this provider, which also reports part
        // "chapter-1" and paragraph "/body/p[2]".
        val reader = ReaderAnnotationManager(null, null).apply { setContentProvider(object : LinkClickHandler {
            override fun handleLink(link: String?) {}; override fun refresh() {}
            override fun getAnnotationController() = controller
            override fun getCurrentPartId() = "chapter-1"; override fun getPosition() = "/body/p[2]"
        }) }
        // Loaded before the activity and fragment exist, so a presenter resolved in the
        // FragmentActivity scope is built around this reader.
        loadKoinModules(module { scope<androidx.fragment.app.FragmentActivity> { factory { CitationEditPresenter(reader) } } })
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // The range 0..22 covers all 22 characters of the text.
        val selection = SelectionInfo().apply { set("The rain did not stop.", 0, 22) }
        // commitNow makes the fragment's views findable on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NoteEditFragment.newInstanceForSelection(selection)).commitNow()
        activity.findViewById<TextView>(R.id.comment).setText("Wet")
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_done, 0)
        // Passes only when exactly one mark, with id 1, remains.
        waitFor("the note marked") { marked == listOf(1L) }
    }
}

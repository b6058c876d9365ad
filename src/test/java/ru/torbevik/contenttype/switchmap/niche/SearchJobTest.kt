package ru.torbevik.contenttype.switchmap.niche

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.R
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.bookactions2.BooksByUriListFragment
import ru.torbevik.catalog.search.CatalogFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.genre.list.GenreListFragment
import ru.torbevik.search.presentation.viewmodel.SearchViewModel
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.shownTexts
import ru.torbevik.start.waitFor
import ru.torbevik.start.views
import ru.torbevik.start.StubServerTest
import org.robolectric.RuntimeEnvironment
import ru.torbevik.bookactions2.BookcardFragment
import ru.torbevik.bookset.list.BooksetAdapter
import ru.torbevik.feature.search.presentation.component.BookSearchSummaryView
import ru.torbevik.net.model.Bookset
import ru.torbevik.presentation.MaxVisibleBooksProvider
import ru.torbevik.search.type.SearchType
import ru.torbevik.start.notices
import ru.torbevik.ui.views.book.BookCardView

/**
 * The main screen's search tab (CatalogFragment) against the server stand-in. A query typed in its
 * field opens the results (SearchFragment, the app's SearchViewModel): a matching query lists them, one
 * that matches nothing shows the book recommendations. Its catalog's niche opens the niche's genres,
 * a genre its books, and a book's author the author's books under their type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class SearchJobTest : StubServerTest() {

    /** The shown view with [text], tapped where it takes taps (itself or the row holding it). */
    private fun tap(main: MainActivity, text: String) {
        var v: View = views(main.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
    }

    private fun searchTab(): MainActivity {
        runSplash()
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup().get()
        main.findViewById<View>(R.id.main_tab_search).performClick()
        waitFor("the search tab") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is CatalogFragment }
        return main
    }

    @Test
    fun typedQueryListsResultsOrRecommendations() {
        val main = searchTab()
        val catalog = main.supportFragmentManager.findFragmentById(R.id.framecontent) as CatalogFragment
        val field = main.findViewById<EditText>(R.id.search_view_et)
        field.setText("rain")
        waitFor("the results screen") { catalog.childFragmentManager.findFragmentByTag("search_results") != null }
        val results = catalog.childFragmentManager.findFragmentByTag("search_results") as SearchFragment
        val model = results.getViewModel<SearchViewModel>()
        val list = results.requireView().findViewById<RecyclerView>(R.id.recycler)
        waitFor("results listed") { (list.adapter?.itemCount ?: 0) > 0 && model.searchResult.value != null }
        assertTrue(model.searchResult.value!!.booksCount > 0)

        // A genre's and the publisher's book counts are the server's (its seed: Science 4, Stub Press 11).
        field.setText("e")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the publisher listed") { model.searchResult.value!!.rightHolders.isNotEmpty() }
        assertEquals(4, model.searchResult.value!!.genres.first { it.name == "Science" }.counters.books)
        assertEquals(11, model.searchResult.value!!.rightHolders.single().activeBookCount)

        field.setText("qqqqzzzz")
        waitFor("recommendations") { model.hasBookRecommendations.value == true }
        assertEquals(0, model.searchResult.value!!.totalCount)
        assertTrue(model.books.value!!.isNotEmpty())
        // A recommended book opens its card, which is told it came from the search's recommendations.
        waitFor("a recommended book") { views(main.window.decorView).any { it is BookCardView && it.isShown } }
        views(main.window.decorView).first { it is BookCardView && it.isShown }.performClick()
        waitFor("the book's card") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is BookcardFragment }
        assertEquals("reco_search", main.supportFragmentManager.findFragmentById(R.id.framecontent)!!.requireArguments().getString("source_type"))
    }

    @Test
    fun catalogNicheOpensItsGenresAndAGenreItsBooks() {
        val main = searchTab()
        val shown = { views(main.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }
        val catalogList = main.findViewById<ViewGroup>(R.id.catalog_fragment_container).getChildAt(0) as RecyclerView
        // The niches come under the suggestions and counters: the list is scrolled down to them.
        waitFor("the catalog's niches") { catalogList.scrollBy(0, 400); "Fiction" in shown() }
        tap(main, "Fiction")
        waitFor("the niche's genres") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is GenreListFragment && "Detective" in shown() }
        tap(main, "Detective")
        waitFor("the genre's books") {
            main.supportFragmentManager.findFragmentById(R.id.framecontent) is BooksByUriListFragment && "Grey and the Silent Clock" in shown()
        }
        // The book's card, its author: the author's page lists the text book under Books.
        tap(main, "Grey and the Silent Clock")
        waitFor("the card's author") { main.findViewById<View>(R.id.bookcard_av_authors)?.let { "Boris Orlov" in shownTexts(it) } == true }
        main.findViewById<View>(R.id.bookcard_av_authors).performClick()
        waitFor("the author's books") {
            views(main.window.decorView).any { it.id == R.id.book_list_title && it.isShown && (it as TextView).text.toString() == main.getString(R.string.author_books)
                && views(it.parent as View).any { b -> b is TextView && b.text.toString() == "Grey and the Silent Clock" } }
        }
    }

    /** The loader under the booksets is inserted after the last bookset and removed from there, once. */
    @Test
    fun booksetsLoaderIsInsertedAndRemovedAfterTheLastBookset() {
        val adapter = BooksetAdapter(RuntimeEnvironment.getApplication(), listOf(Bookset(), Bookset()), true, KoinJavaComponent.get(MaxVisibleBooksProvider::class.java))
        val seen = notices(adapter)
        adapter.loaderVisible = true; adapter.loaderVisible = false; adapter.loaderVisible = false
        assertEquals(listOf("+2", "-2"), seen)
    }

    /** A summary given no types after some shows none of the earlier ones. */
    @Test
    fun summaryWithNoTypesClearsTheEarlierOnes() {
        val summary = BookSearchSummaryView(RuntimeEnvironment.getApplication())
        summary.setContent(listOf(SearchType.BOOK, SearchType.AUTHOR))
        summary.setContent(emptyList())
        assertEquals(0, summary.childCount)
    }
}

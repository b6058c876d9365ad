package ru.torbevik.contenttype.switchmap.niche

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.search.presentation.viewmodel.SearchViewModel
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import stub.server.MyBookStubServer

/**
 * J7: after the splash, the catalog's search results screen (SearchFragment, as CatalogFragment opens it with the
 * typed query) with the app's SearchViewModel from Koin, against the server stand-in: a query that
 * matches lists its results; one that matches nothing shows the book recommendations instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class SearchJobTest {

    companion object {
        private lateinit var server: MyBookStubServer

        @BeforeClass @JvmStatic fun startServer() { server = StartTestApplication.startServer() }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    @After
    fun tearDown() { stopKoin() }

    private fun search(query: String): Pair<SearchFragment, SearchViewModel> {
        runSplash()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val fragment = SearchFragment.newInstance(query)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val model = fragment.getViewModel<SearchViewModel>()
        return fragment to model
    }

    @Test
    fun matchingQueryListsResults() {
        val (fragment, model) = search("rain")
        waitFor("search results") { model.searchResult.value != null }

        assertTrue(model.searchResult.value!!.booksCount > 0)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        waitFor("results listed") { (list.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun noMatchShowsRecommendations() {
        val (_, model) = search("qqqqzzzz")
        waitFor("recommendations") { model.hasBookRecommendations.value == true }

        assertEquals(0, model.searchResult.value!!.totalCount)
        assertTrue(model.books.value!!.isNotEmpty())
    }
}

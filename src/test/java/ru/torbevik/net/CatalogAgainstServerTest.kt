/*
 * Checks the catalog screens and use cases against the seeded server. Each view model or use case
 * is pulled from the Koin graph, with ids passed through parametersOf where its constructor needs
 * them. The test then waits until its LiveData or state holds a final value and compares names and
 * ids with the seed. Known ids are checked for content and order. Unknown ids (999) are checked
 * for the error each caller exposes: null, an ERROR state, a 404 HttpException or a string
 * resource.
 */
package ru.torbevik.net

import android.content.Context
import android.os.Bundle
import android.os.Looper
import app.state.LoadStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.torbevik.R
import ru.torbevik.author.AuthorViewModel
import ru.torbevik.bookactions.GetSimilarBooks
import ru.torbevik.bookset.viewmodel.BooksInBookSetViewModel
import ru.torbevik.catalog.viewmodel.CatalogViewModel
import ru.torbevik.data.usecase.genre.GetGenreById
import ru.torbevik.data2.BooksetLoader
import ru.torbevik.favorite.genres.FavoriteNichesViewModel
import ru.torbevik.feature.series.presentation.viewmodel.SeriesBooksDataSource
import ru.torbevik.feature.series.presentation.viewmodel.SeriesHostViewModel
import ru.torbevik.favorite.niches.databinding.Strings
import ru.torbevik.loader.base.LoadResult
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.Series
import ru.torbevik.niche.Niche
import ru.torbevik.partner.usecase.GetBookRecommendationsUseCase
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.ui.book.bookfinished.BookFinishedRepository
import java.time.Duration
import ru.torbevik.start.waitFor
import ru.torbevik.start.StubServerTest

/**
 * The catalog's endpoints no other test shows, each through the caller its screen takes from the app's Koin
 * graph (MyBookApplication), against stubs/server and its seed: genres and niches, favourite niches, the
 * booksets list, an author, a text series, recommendations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class CatalogAgainstServerTest : StubServerTest() {

    /**
     * The application context from Robolectric, which BooksetLoader is built with.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun catalogShowsNichesWithTheirGenres() = runBlocking {
        // Nothing is called on the view model before the wait, so whatever fills genres has to
        // start on its own once Koin creates it.
        val catalog = getKoin().get<CatalogViewModel>()
        waitFor("the answer") { catalog.genres.value != null }
        // The non-null assertion relies on waitFor returning only after genres has been set.
        val niches = catalog.genres.value!!
        assertEquals(listOf("Fiction", "Non-fiction", "Poetry"), niches.map { it.name })
        assertEquals(listOf("Novel", "Detective"), niches[0].genres.map { it.name })
        // The niche's own counter is asserted apart from the genre counter checked below; the
        // Detective genre alone has 2 books, the niche 4.
        assertEquals(4, niches[0].counters.books)

        // A genre by id (the genre list's header); an unknown one comes back as none.
        val detective = get(GetGenreById::class.java)(12)!!
        assertEquals("Detective", detective.name)
        assertEquals(2, detective.counters.books)
        assertNull(get(GetGenreById::class.java)(999))
    }

    @Test
    fun favouriteNichesAreKeptAndLeadTheRecommendations() = runBlocking {
        // runSplash is run first so the app's start sequence is done before the favourites screen
        // talks to the server.
        runSplash()
        val choose = getKoin().get<FavoriteNichesViewModel>()
        waitFor("the answer") { choose.state.value == FavoriteNichesViewModel.LoadState.READY }
        assertEquals(listOf("Fiction", "Non-fiction", "Poetry"), choose.nichesList.value!!.map { it.name })
        assertTrue(choose.nichesList.value!!.none { it.isChecked })
        var sent = 0
        // The observer counts every sentEvent emission, so waiting for exactly 1 waits for this
        // single send to finish.
        choose.sentEvent.observeForever { sent++ }
        // The flag is set on the item inside the current list in nichesList; sendFavoriteNiches
        // has to read the checked flags from that same list.
        choose.nichesList.value!!.single { it.name == "Poetry" }.isChecked = true
        choose.sendFavoriteNiches()
        waitFor("the answer") { sent == 1 }

        // Opened again, the screen shows the chosen niche checked.
        val again = getKoin().get<FavoriteNichesViewModel>()
        waitFor("the answer") { again.state.value == FavoriteNichesViewModel.LoadState.READY }
        assertEquals(listOf("Poetry"), again.nichesList.value!!.filter { it.isChecked }.map { it.name })

        // A niche the server does not know is refused; the screen says so.
        var error: Int? = null
        again.errorMessage.observeForever { error = it }
        // The whole list is replaced by one checked niche with id 999, so the send carries only an
        // id the server rejects.
        again.nichesList.value = listOf(Niche(999, "Unknown", "unknown", true))
        again.sendFavoriteNiches()
        waitFor("the answer") { error != null }
        // The refusal reaches the screen as the generic connection-error string, not as a message
        // naming the unknown niche.
        assertEquals(Strings.toast_error_internet_connection, error)

        // The main screen's recommendations put the favourite niche's book (Evening Verses) first.
        assertEquals(105L, get(GetBookRecommendationsUseCase::class.java).get().first().id)
    }

    @Test
    fun booksetsListedAndABooksetsBooksShown() {
        // loadInBackground is called directly on the test thread, so the loader returns its result
        // without any LoaderManager.
        val result = BooksetLoader(context).loadInBackground()!!
        assertEquals(LoadResult.Status.SUCCESS, result.status)
        assertEquals(listOf("Rainy day reading", "Detectives", "Listen on the way"), result.getData<List<Bookset>>().map { it.name })

        // parametersOf(1L) gives the view model the bookset id; the expected ids are that
        // bookset's books in the server's order.
        val books = getKoin().get<BooksInBookSetViewModel> { parametersOf(1L) }
        waitFor("the answer") { books.state.value == LoadStatus.SUCCESS }
        assertEquals(listOf(101L, 104L, 105L), books.books.value!!.map { it.id })
        val unknown = getKoin().get<BooksInBookSetViewModel> { parametersOf(999L) }
        // For an unknown bookset the state has to end at ERROR, not stay loading.
        waitFor("the answer") { unknown.state.value == LoadStatus.ERROR }
    }

    @Test
    fun authorShownWithBooksAndSimilarAuthors() {
        // The constructor takes the author id and a Bundle; an empty Bundle is enough here.
        val author = getKoin().get<AuthorViewModel> { parametersOf(2L, Bundle()) }
        // Only similarAuthors is waited on. The state, author and both book lists are asserted
        // straight after, so they must already be set by the time it arrives.
        waitFor("the answer") { author.similarAuthors.value != null }
        assertEquals(LoadStatus.SUCCESS, author.loadingState.value)
        assertEquals("Boris Orlov", author.author.value!!.coverName)
        // sorted() makes the check independent of the popularity order the list is delivered in.
        assertEquals(listOf(102L, 103L), author.booksByPopularity.value!!.objects.map { it.id }.sorted())
        assertTrue(author.audioBooksByPopularity.value!!.objects.isEmpty())
        assertEquals(listOf("Anna"), author.similarAuthors.value!!.map { it.firstName })

        val unknown = getKoin().get<AuthorViewModel> { parametersOf(999L, Bundle()) }
        waitFor("the answer") { unknown.loadingState.value == LoadStatus.ERROR }
    }

    @Test
    fun textSeriesShownWithItsBooksInOrder() {
        val host = getKoin().get<SeriesHostViewModel> { parametersOf(1L) }
        waitFor("the answer") { host.seriesLiveData.value != null }
        // seriesLiveData holds a Result, and getOrThrow rethrows the load failure instead of
        // returning a series.
        val series = host.seriesLiveData.value!!.getOrThrow()
        assertEquals("Inspector Grey", series.name)

        // The books source takes the Series object loaded above, not just its id.
        val books = getKoin().get<SeriesBooksDataSource> { parametersOf(series) }
        waitFor("the answer") { books.items.value.orEmpty().isNotEmpty() }
        assertEquals(listOf(102L, 103L), books.items.value!!.map { it.id })
        // Each book has exactly one series entry (single), and its order gives the position: 1 for
        // 102, 2 for 103.
        assertEquals(listOf(1, 2), books.items.value!!.map { it.series!!.single().order })

        val unknown = getKoin().get<SeriesHostViewModel> { parametersOf(999L) }
        waitFor("the answer") { unknown.seriesLiveData.value != null }
        // For an unknown id the Result carries the HttpException itself, so the 404 can be read
        // from it.
        assertEquals(404, (unknown.seriesLiveData.value!!.exceptionOrNull() as HttpException).code())
        // A Series built locally with only an id is enough to make the books source ask the
        // server, and the failure ends as a string resource.
        val noBooks = getKoin().get<SeriesBooksDataSource> { parametersOf(Series(id = 999)) }
        waitFor("the answer") { noBooks.errorMessageRes.value != null }
        assertEquals(R.string.book_series_books_load_error, noBooks.errorMessageRes.value)
    }

    @Test
    fun similarBooksAndRecommendationsAfterABook() = runBlocking {
        // The book card's "similar books": text books of the same niche.
        val similar = get(GetSimilarBooks::class.java).getSimilarBooks(102)
        assertEquals("genre", similar.source)
        assertEquals(listOf(101L, 103L), similar.books.map { it.id })
        // runCatching captures the thrown HttpException so its status code can be checked.
        val unknown = runCatching { get(GetSimilarBooks::class.java).getSimilarBooks(999) }.exceptionOrNull()
        assertEquals(404, (unknown as HttpException).code())

        // The book finished screen's recommendations leave out the finished book.
        val after = get(BookFinishedRepository::class.java).getBookRecommendations(101)
        assertTrue(after.isNotEmpty())
        assertTrue(after.none { it.id == 101L })
    }
}

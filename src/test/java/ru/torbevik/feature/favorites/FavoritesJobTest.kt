package ru.torbevik.feature.favorites

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.author.AuthorBooksFragment
import ru.torbevik.favorites.series.ui.SeriesListFragment
import ru.torbevik.feature.favorites.ui.list.FavoritesListFragment
import ru.torbevik.feature.series.presentation.view.SeriesContainerFragment
import ru.torbevik.feature.series.presentation.view.SeriesFragment
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.views.SubscriptionButtonView
import stub.server.MyBookStubServer

/**
 * J14: after the splash, the user follows a series on its screen (SERIE: SeriesContainerFragment ->
 * SeriesFragment's follow button) and finds it on the series tab of the favourites screen
 * (FAVORITES_LIST: FavoritesListFragment), against the server stand-in. Following an author is
 * offered only in Russia and Ukraine: the stand-in's region (Russia) shows the author's button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class FavoritesJobTest {

    companion object {
        private lateinit var server: MyBookStubServer

        @BeforeClass @JvmStatic fun startServer() { server = StartTestApplication.startServer() }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    @After
    fun tearDown() { stopKoin() }

    private fun <F : Fragment> show(fragment: F): F {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private inline fun <reified F : Fragment> childOf(parent: Fragment): F {
        waitFor(F::class.java.simpleName) { parent.childFragmentManager.fragments.any { it is F && it.view != null } }
        return parent.childFragmentManager.fragments.first { it is F } as F
    }

    @Test
    fun followedSeriesIsListedInFavourites() {
        runSplash()

        val author = show(AuthorBooksFragment.newInstance(Bundle().apply { putLong("AUTHOR_ID", 1L) }))
        val authorName = author.requireView().findViewById<TextView>(R.id.authorName)!!
        waitFor("the author's page") { authorName.text.isNotEmpty() }
        assertEquals(View.VISIBLE, author.requireView().findViewById<View>(R.id.authorSubscriptionView)!!.visibility)

        val series = childOf<SeriesFragment>(show(SeriesContainerFragment.newInstance(Bundle().apply { putLong("ARG_SERIES_ID", 1L) })))
        val button = series.requireView().findViewById<SubscriptionButtonView>(R.id.series_subscribe)!!
        waitFor("the series' follow button") { button.state == SubscriptionButtonView.State.UNSUBSCRIBED }
        button.onButtonClickListener()
        waitFor("the series followed") { button.state == SubscriptionButtonView.State.SUBSCRIBED }

        val tab = childOf<SeriesListFragment>(show(FavoritesListFragment()))
        val items = tab.requireView().findViewById<RecyclerView>(R.id.itemsView)!!
        // The count header and the followed series.
        waitFor("the followed series listed") { (items.adapter?.itemCount ?: 0) == 2 }
    }
}

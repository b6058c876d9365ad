/*
 * Drives three separate main-screen instances in turn (the author's page, the series screen and
 * the favourites screen), each built from MainActivity.createScreenIntent. open waits until the
 * fragment in framecontent has a view and returns that fragment. childOf waits in the same way for
 * a child fragment of a given type. The favourites screen is built after the series has been
 * followed, and the follow must show up there, so the steps have to run in this order.
 */
package ru.torbevik.feature.favorites

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.R
import com.google.android.material.tabs.TabLayout
import ru.torbevik.favorites.series.ui.SeriesListFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.feature.series.presentation.view.SeriesFragment
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.views.SubscriptionButtonView
import ru.torbevik.start.StubServerTest

/**
 * After the splash, the user follows a series on its screen (SERIE: SeriesContainerFragment ->
 * SeriesFragment's follow button) and finds it laid out on the series tab of the favourites screen
 * (FAVORITES_LIST: FavoritesListFragment), each opened as the main screen's router opens it, against the server stand-in. Following an author is
 * offered only in Russia and Ukraine: the stand-in's region (Russia) shows the author's button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class FavoritesJobTest : StubServerTest() {

    /** The main screen with the screen that [screen] names, as the app's screen router opens it. */
    private fun open(screen: Screen, args: Bundle): Fragment {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), screen, args)).setup().get()
        // The wait is for the fragment's view, not just the fragment, so callers can look up views
        // as soon as open returns.
        waitFor("$screen") { main.supportFragmentManager.findFragmentById(R.id.framecontent)?.view != null }
        return main.supportFragmentManager.findFragmentById(R.id.framecontent)!!
    }

    /**
     * F is reified so that the runtime checks "is F" inside the lambdas work.
     */
    private inline fun <reified F : Fragment> childOf(parent: Fragment): F {
        waitFor(F::class.java.simpleName) { parent.childFragmentManager.fragments.any { it is F && it.view != null } }
        return parent.childFragmentManager.fragments.first { it is F } as F
    }

    @Test
    fun followedSeriesIsListedInFavourites() {
        runSplash()

        // Author 1 is opened only to check its follow button, before the series part starts.
        val author = open(Screen.BOOKS_BY_AUTHOR, Bundle().apply { putLong("AUTHOR_ID", 1L) })
        val authorName = author.requireView().findViewById<TextView>(R.id.authorName)!!
        waitFor("the author's page") { authorName.text.isNotEmpty() }
        // The author's follow button is visible because the region the server reports is one where
        // following authors is offered.
        assertEquals(View.VISIBLE, author.requireView().findViewById<View>(R.id.authorSubscriptionView)!!.visibility)

        val series = childOf<SeriesFragment>(open(Screen.SERIE, Bundle().apply { putLong("ARG_SERIES_ID", 1L) }))
        val button = series.requireView().findViewById<SubscriptionButtonView>(R.id.series_subscribe)!!
        // The click waits until the button shows the unfollowed state, so the change to SUBSCRIBED
        // below can only come from the click.
        waitFor("the series' follow button") { button.state == SubscriptionButtonView.State.UNSUBSCRIBED }
        // The click listener is a function property, so it is invoked directly instead of by a
        // touch on the view.
        button.onButtonClickListener()
        waitFor("the series followed") { button.state == SubscriptionButtonView.State.SUBSCRIBED }

        val favourites = open(Screen.FAVORITES_LIST, Bundle())
        // Tab index 2 is the series tab. Selecting it makes the favourites screen show
        // SeriesListFragment as a child.
        favourites.requireView().findViewById<TabLayout>(R.id.tabLayoutView)!!.getTabAt(2)!!.select()
        val tab = childOf<SeriesListFragment>(favourites)
        val items = tab.requireView().findViewById<RecyclerView>(R.id.itemsView)!!
        // The count header and the followed series, laid out on the screen.
        waitFor("the followed series listed") { (items.adapter?.itemCount ?: 0) == 2 && items.childCount == 2 }
    }
}

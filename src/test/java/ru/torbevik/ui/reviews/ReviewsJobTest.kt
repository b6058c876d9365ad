/*
 * Two tests of reviews. The first opens book 101's card as a signed-in user and opens the
 * book-finished screen for it from MainActivity, without playing the book. It then rates the book
 * four stars and waits until the API's book JSON holds that rating. Finally it switches the main
 * screen to USER_REVIEWS and waits for the rated book's row. The second test checks
 * ReviewListAdapter on its own, recording its change notices while its footer is turned on and
 * off.
 */
package ru.torbevik.ui.reviews

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.R
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.bookactions2.BookcardFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.MyBookApi
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.book.bookfinished.BookFinishedActivity
import ru.torbevik.ui.reviews.list.UserReviewsFragment
import ru.torbevik.ui.views.book.BookRatingView
import ru.torbevik.start.views
import ru.torbevik.start.StubServerTest
import org.junit.Assert.assertEquals
import ru.torbevik.adapter.ReviewListAdapter
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.start.notices

/**
 * The book-finished screen, as the main screen opens it for a book the signed-in user looked at
 * on its card but never put in my books, sends the stars the user taps as the user's rating of that book; my reviews (USER_REVIEWS)
 * then list the rated book.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class ReviewsJobTest : StubServerTest() {

    @Test
    fun ratingAtTheBooksEndIsStoredAndListedInMyReviews() {
        runSplash()
        get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        // The BOOKCARD screen intent puts the card of book 101 in the main container.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), Screen.BOOKCARD, BookcardFragment.newArguments(101, false))).setup().get()

        waitFor("the card's book") { main.findViewById<TextView>(R.id.bookcard_tv_title)?.text?.isNotEmpty() == true }
        // Robolectric only queues this screen's intent, which the next line builds into the
        // activity.
        main.openBookFinished(101)
        val finished = Robolectric.buildActivity(BookFinishedActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("the finished book") { finished.findViewById<TextView>(R.id.bookFinishedTitle)?.text?.isNotEmpty() == true }
        finished.findViewById<BookRatingView>(R.id.rating)!!.ratingBar.applyRating(4, true)
        // This is a plain substring check of the raw JSON body, so it depends on the server
        // writing the field with no spaces.
        waitFor("the rating on the server") { get(MyBookApi::class.java).getBook(101).blockingGet().string().contains("\"book_rating\":4") }

        // The reviews screen gets an empty Bundle, so it has no arguments.
        main.openScreenWithArgs(Screen.USER_REVIEWS, Bundle())
        waitFor("my reviews") { main.supportFragmentManager.findFragmentById(R.id.framecontent) is UserReviewsFragment }
        waitFor("the rated book in my reviews") {
            // Only a shown name view with this id and text counts, so the same title shown
            // elsewhere does not end the wait.
            views(main.window.decorView).any { it is TextView && it.isShown && it.id == R.id.item_user_review_book_name && it.text.toString() == "The Rainy Street" }
        }
    }

    /** The loader under the reviews is inserted after the last review and removed from there, once. */
    @Test
    fun reviewsLoaderIsInsertedAndRemovedAfterTheLastReview() {
        // With two reviews the footer sits at position 2, which the expected notices name.
        val adapter = ReviewListAdapter(RuntimeEnvironment.getApplication(), mutableListOf(Review(), Review()))
        val seen = notices(adapter)
        // The second false repeats the hidden state; the expected list holds a single removal, so
        // a repeated hide must send no notice.
        adapter.setShowFooter(true); adapter.setShowFooter(false); adapter.setShowFooter(false)
        assertEquals(listOf("+2", "-2"), seen)
    }
}

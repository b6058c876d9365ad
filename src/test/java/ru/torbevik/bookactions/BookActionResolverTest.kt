/*
 * Builds Book objects from a subscription id, an availability flag and an optional reading list,
 * and resolves their main action with BookActionResolver. GetProfile is backed by a
 * LocalProfileGateway that returns a fixed profile or null. For a book already available to the
 * user, the reading list chooses between open, reopen and open from the start. For uploaded,
 * rent-only and subscription books, the profile's subscription end dates decide.
 */
package ru.torbevik.bookactions

import android.app.Application
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.bookactions.BookActionResolver.Action
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.RentProduct
import ru.torbevik.net.model.profile.Profile

/**
 * The book card's main button (read, reopen, read again, rent or subscribe) as BookActionResolver
 * picks it from the book, the user's reading lists and the profile's subscriptions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookActionResolverTest {

    /**
     * Seven days ahead (7 × 24 × 60 × 60 × 1000 = 604,800,000 ms), used as the end date of an
     * active subscription.
     */
    private val inAWeek = Date(System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000)

    /**
     * Each call wraps the given profile in a new gateway whose setProfile drops writes, so the
     * resolver always sees that same profile.
     */
    private fun resolver(profile: Profile?) = BookActionResolver(GetProfile(object : LocalProfileGateway {
        override fun getProfile(): Profile? = profile
        override fun setProfile(profile: Profile?) = Unit
        override fun hasProfile(): Boolean = profile != null
    }))

    /**
     * By default the book has subscription id 1, is not available to the user and is in no reading
     * list.
     */
    private fun book(subscriptionId: Int = 1, availableForUser: Int = 0, list: Int? = null): Book =
        Book().apply {
            bookInfo = BookInfo().apply {
                this.subscriptionId = subscriptionId
                this.availableForUser = availableForUser
            }
            // The reading list is set only when one is passed, so list = null leaves the book's
            // own status.
            list?.let { setSingleReadingListStatus(it) }
        }

    @Test
    fun availableBookOpensByReadingList() {
        // No profile is read on this path: the book is the user's already.
        val resolver = resolver(null)
        assertEquals(Action.OPEN, resolver.resolveAction(book(availableForUser = 1)))
        assertEquals(Action.REOPEN, resolver.resolveAction(book(availableForUser = 1, list = Book.READINGLIST_READING)))
        // A finished book (READINGLIST_READING_DONE) opens from the start instead of reopening.
        assertEquals(Action.OPEN_FROM_START, resolver.resolveAction(book(availableForUser = 1, list = Book.READINGLIST_READING_DONE)))
    }

    @Test
    fun uploadedBookOpensWithoutSubscription() {
        // isUploaded takes the string "true". Without it, subscription id 2 with an empty profile
        // gives BUY_SUBSCRIPTION, as the next test but one shows.
        val uploaded = book(subscriptionId = 2).apply { bookInfo.isUploaded = "true" }
        assertEquals(Action.OPEN, resolver(Profile()).resolveAction(uploaded))
    }

    @Test
    fun rentOnlyBookWithRentProductIsRented() {
        val rentOnly = book(subscriptionId = 4).apply {
            // A RentProduct on a book of subscription id 4 gives RENT even for a profile with no
            // subscriptions.
            bookInfo.rentProduct = RentProduct(1, 30, 7, "sku", "99", "RUB", "99", "RUB", 0, true)
        }
        assertEquals(Action.RENT, resolver(Profile()).resolveAction(rentOnly))
    }

    @Test
    fun missingSubscriptionAsksToBuyAndHigherOneCoversLower() {
        val noSubscription = resolver(Profile())
        assertEquals(Action.BUY_SUBSCRIPTION, noSubscription.resolveAction(book(subscriptionId = 1)))
        assertEquals(Action.BUY_SUBSCRIPTION, noSubscription.resolveAction(book(subscriptionId = 2)))

        // Only subscriptionProActiveTill is set, a week ahead, and it covers ids 1 and 2.
        val pro = resolver(Profile(subscriptionProActiveTill = inAWeek))
        assertEquals(Action.OPEN, pro.resolveAction(book(subscriptionId = 1)))
        assertEquals(Action.OPEN, pro.resolveAction(book(subscriptionId = 2)))
        // The audio subscription is a separate one: pro does not cover it.
        assertEquals(Action.BUY_SUBSCRIPTION, pro.resolveAction(book(subscriptionId = 3)))
    }

    @Test
    fun expiredSubscriptionCountsAsNone() {
        // The end date lies 60,000 ms (one minute) in the past, so the standard subscription
        // counts as absent.
        val expired = resolver(Profile(subscriptionStandardActiveTill = Date(System.currentTimeMillis() - 60_000)))
        assertEquals(Action.BUY_SUBSCRIPTION, expired.resolveAction(book(subscriptionId = 1)))
    }
}

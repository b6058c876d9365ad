/*
 * Picks the one action a book card offers for a book. resolveAction first checks whether the book
 * is already readable by the user, and if so only chooses among open variants by list membership.
 * Only when it is not readable does it load the profile and weigh renting, buying a subscription
 * or a plain open.
 */
package ru.torbevik.bookactions

import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.profile.hasActiveSubscription

class BookActionResolver (
    private val getProfile: GetProfile
) {

    enum class Action {
        OPEN,
        REOPEN,
        OPEN_FROM_START,
        RENT,
        BUY_SUBSCRIPTION
    }

    private fun BookInfo.isAvailableForUser() = availableForUser() || isUploaded() || isAvailableForReadingInRentNow()

    fun resolveAction(book: Book): Action {
        val bookInfo = book.bookInfo

        if (bookInfo.isAvailableForUser()) {
            return when {
                // Checked before list 3, so a book in both lists yields REOPEN.
                book.inList(2) -> Action.REOPEN
                book.inList(3) -> Action.OPEN_FROM_START
                else -> Action.OPEN
            }
        }

        // Reached only when the book is not already available; without a loaded profile no
        // subscription counts as active.
        val profile = getProfile()
        val hasBasic = profile?.hasActiveSubscription(1) == true
        val hasPlus = profile?.hasActiveSubscription(2) == true
        val hasMax = profile?.hasActiveSubscription(3) == true
        val neededSubscriptionId = bookInfo.subscriptionId
        return when {
            // книга продается отдельно и у нас есть продукт покупки
            bookInfo.isRentOnly() && book.bookInfo.rentProduct!= null -> Action.RENT
            // Need 1 is met by hasBasic or hasPlus, need 2 only by hasPlus, and need 3 only by
            // hasMax. Any other subscriptionId falls through to OPEN, and so does need 1 with only
            // hasPlus true.
            neededSubscriptionId == 1 && !hasBasic && !hasPlus-> Action.BUY_SUBSCRIPTION
            neededSubscriptionId == 2 && !hasPlus -> Action.BUY_SUBSCRIPTION
            neededSubscriptionId == 3 && !hasMax -> Action.BUY_SUBSCRIPTION
            else -> Action.OPEN
        }
    }
}

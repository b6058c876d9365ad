/*
 * Checks the rate-us popup rules through the real interactors over a shared-preferences store.
 * IsRateUsDialogAvailable reads the launch count, show count, rate status and next allowed date
 * from the store. It also consults a RateUsAvailability whose answer the test switches with
 * forced. The set-status and show-count interactors write to the same store and report event names
 * to a tracker that only records the names. Each test first makes the popup due, then checks how
 * one user action changes that.
 */
package ru.torbevik.e0.l0.a

import android.app.Application
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.e0.l0.a.f.a.prefs.SharedPrefsRateLocalGateway
import ru.torbevik.e0.l0.a.h.interactor.GetDateInMsAfter
import ru.torbevik.e0.l0.a.h.interactor.GetNextAvailableRateDateInMs
import ru.torbevik.e0.l0.a.h.interactor.IncreaseDialogShowCount
import ru.torbevik.e0.l0.a.h.interactor.IsRateUsDialogAvailable
import ru.torbevik.e0.l0.a.h.interactor.RateUsAvailability
import ru.torbevik.e0.l0.a.h.interactor.SetNegativeRateStatus
import ru.torbevik.e0.l0.a.h.interactor.SetPositiveRateStatus
import ru.torbevik.e0.l0.a.h.interactor.SetRejectRateStatus

/**
 * The rate-us popup as the app decides it: the interactors over the shared-preferences store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateUsFlowTest {

    /**
     * The store of the test application, read and written by every interactor below.
     */
    private val gateway = SharedPrefsRateLocalGateway(RuntimeEnvironment.getApplication())
    private val events = mutableListOf<String>()
    /**
     * Only the event names are kept, so the tests compare the order and count of reported events.
     */
    private val tracker = object : PropertyTracker {
        override val pair = "source" to "test"
        override fun trackEvent(name: String, params: Map<String, String>) {
            events += name
        }
    }
    /**
     * Read on every availability check, so flipping it inside a test changes the next answer.
     */
    private var forced = false
    private val dateAfter = GetDateInMsAfter()
    private val isDialogAvailable = IsRateUsDialogAvailable(
        gateway,
        object : RateUsAvailability {
            override fun isAvailable() = forced
        },
        GetNextAvailableRateDateInMs(gateway, dateAfter)
    )

    /**
     * One day in milliseconds, 86,400,000.
     */
    private val day = TimeUnit.DAYS.toMillis(1)

    /** Ten launches and a next date in the past: the state in which the popup may show. */
    private suspend fun makeDue() {
        // Ten is the launch count the first test shows is the minimum.
        gateway.setLaunchCount(10)
        gateway.setNextAvailableDate(System.currentTimeMillis() - 1000, TimeUnit.MILLISECONDS)
    }

    @Test
    fun popupWaitsForTenLaunchesAndARandomFirstDate() = runBlocking {
        // Nine launches are one short, so the popup stays unavailable.
        gateway.setLaunchCount(9)
        assertFalse(isDialogAvailable())

        gateway.setLaunchCount(10)
        // With ten launches but no date stored yet, the check still says no. The next line reads
        // the first date it sets.
        assertFalse(isDialogAvailable())
        val firstDate = gateway.getNextAvailableDate(TimeUnit.MILLISECONDS)
        val now = System.currentTimeMillis()
        // The first date falls between 3 and 19 days from now, with a minute of slack at each end
        // for clock movement during the test.
        assertTrue(firstDate in now + 3 * day - 60_000..now + 19 * day + 60_000)

        // Moving the date into the past is enough to make the popup available.
        gateway.setNextAvailableDate(now - 1000, TimeUnit.MILLISECONDS)
        assertTrue(isDialogAvailable())
    }

    @Test
    fun showCountStopsThePopupAfterFourShows() = runBlocking {
        makeDue()
        val increase = IncreaseDialogShowCount(gateway, tracker)
        // After four shows the popup is no longer available, even though it is otherwise due. Each
        // show reports one rate_popup_view event.
        repeat(4) { increase() }
        assertFalse(isDialogAvailable())
        assertEquals(List(4) { "rate_popup_view" }, events)
    }

    @Test
    fun skipPostponesThePopupByTenDays() = runBlocking {
        makeDue()
        SetRejectRateStatus(gateway, tracker)()

        assertFalse(isDialogAvailable())
        val next = gateway.getNextAvailableDate(TimeUnit.MILLISECONDS)
        assertTrue(next > System.currentTimeMillis() + 9 * day)
        assertEquals(listOf("rate_popup_click_skip"), events)
    }

    @Test
    fun badRatingRestartsTheShowCountAndWaitsNinetyDays() = runBlocking {
        makeDue()
        gateway.setDialogShowCount(4)
        // A bad rating sets the show count from 4 back to 0 and pushes the date more than 89 days
        // ahead.
        SetNegativeRateStatus(dateAfter, gateway, tracker)()

        assertEquals(0, gateway.getDialogShowCount())
        assertTrue(gateway.getNextAvailableDate(TimeUnit.MILLISECONDS) > System.currentTimeMillis() + 89 * day)
        assertFalse(isDialogAvailable())
    }

    @Test
    fun goodRatingEndsThePopupUnlessForced() = runBlocking {
        makeDue()
        // A good rating blocks the popup for good unless RateUsAvailability reports true.
        SetPositiveRateStatus(gateway, tracker)()
        assertFalse(isDialogAvailable())

        forced = true
        assertTrue(isDialogAvailable())
    }
}

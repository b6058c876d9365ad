/*
 * Builds PagesAdapter on a real FragmentActivity's fragment manager and lifecycle and asks it for
 * each page by position. The list of page types decides what each position holds. PDF becomes a
 * PdfFragment that carries the magazine id and URL in its arguments. READING_DONE is delegated to
 * the ComponentProvider, which records every request it gets.
 */
package ru.torbevik.feature.reader.pdf.presentation

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The PDF reader's pager holds the magazine first and then the page that the opener's
 * ComponentProvider gives for "reading done".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagesAdapterTest {

    private class DoneProvider : ComponentProvider {
        /**
         * Every request's id and name is kept in order, so the test can see how often and with
         * what the adapter asked.
         */
        val asked = mutableListOf<Pair<Long, String>>()
        /**
         * The same fragment instance is returned on every call, so assertSame proves that the
         * adapter hands back the provider's fragment unchanged.
         */
        val fragment = Fragment()

        override fun createReadingDoneFragment(magazineId: Long, magazineName: String): Fragment {
            asked += magazineId to magazineName
            return fragment
        }
    }

    @Test
    fun magazinePageThenTheOpenersReadingDonePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val provider = DoneProvider()
        val adapter = PagesAdapter(
            activity.supportFragmentManager, activity.lifecycle,
            magazineId = 42, "http://127.0.0.1:8080/issue42.pdf", "Issue 42",
            listOf(PagesAdapter.PageType.PDF, PagesAdapter.PageType.READING_DONE),
            provider
        )

        // itemCount follows the list of page types: two types give two pages.
        assertEquals(2, adapter.itemCount)
        val first = adapter.createFragment(0)
        assertTrue(first is PdfFragment)
        // The magazine id and the PDF URL travel in the arguments under "magazine_id" and
        // "pdf_url".
        assertEquals(42L, first.requireArguments().getLong("magazine_id"))
        assertEquals("http://127.0.0.1:8080/issue42.pdf", first.requireArguments().getString("pdf_url"))
        assertSame(provider.fragment, adapter.createFragment(1))
        // Only position 1 reached the provider, exactly once. Creating position 0 did not ask it.
        assertEquals(listOf(42L to "Issue 42"), provider.asked)
    }
}

/*
 * Drives the book list's FilterViewModel through its setters and records what its LiveData emit,
 * using observeForever, which needs no lifecycle owner. setAppliedFilters fixes the list's
 * defaults, setParameters takes the filter screen's result, and onMenuClicked hands the current
 * parameters to that screen. reset goes back to the defaults, and applyRequests carries every set
 * of parameters the list must apply.
 */
package ru.torbevik.bookactions2

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.feature.filters.domain.model.FilterParameters

/**
 * The filter state of a book list (BooksByUriListFragment): parameters coming back from the filter
 * screen are applied to the list and light the change dot; the status button's reset brings back
 * the list's own default filters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookListFilterViewModelTest {

    @Test
    fun filterResultIsAppliedAndResetReturnsToTheListDefaults() {
        val viewModel = FilterViewModel()
        val defaults = FilterParameters(language = "ru", bookType = "audiobooks")
        // Setting the defaults puts nothing on applyRequests: the first recorded request is the
        // chosen result.
        viewModel.setAppliedFilters(defaults)

        val applied = mutableListOf<FilterParameters>()
        viewModel.applyRequests().observeForever { applied.add(it) }

        val chosen = FilterParameters(language = "en", bookType = "audiobooks", isDefault = false)
        viewModel.setParameters(chosen)

        // The result is applied once and becomes the current parameters, and because it differs
        // from the defaults the change flag is true.
        assertEquals(listOf(chosen), applied)
        assertEquals(chosen, viewModel.getCurrentParameters())
        assertTrue(viewModel.getChangeFlag().value!!)

        // The filter menu opens the filter screen with what is applied now.
        val opened = mutableListOf<FilterParameters>()
        viewModel.getParametersLiveData().observeForever { opened.add(it) }
        // onMenuClicked emits the parameters applied now, which are the chosen ones.
        viewModel.onMenuClicked()
        assertEquals(listOf(chosen), opened)

        viewModel.reset()

        // reset emits the defaults as a second apply request and clears the change flag.
        assertEquals(listOf(chosen, defaults), applied)
        assertEquals(defaults, viewModel.getCurrentParameters())
        assertFalse(viewModel.getChangeFlag().value!!)
    }

    @Test
    fun noResultFromTheFilterScreenChangesNothing() {
        val viewModel = FilterViewModel()
        val applied = mutableListOf<FilterParameters>()
        viewModel.applyRequests().observeForever { applied.add(it) }

        // A null result emits no apply request, and the change flag reads false even though no
        // defaults were ever set.
        viewModel.setParameters(null)

        assertTrue(applied.isEmpty())
        assertFalse(viewModel.getChangeFlag().value!!)
    }
}

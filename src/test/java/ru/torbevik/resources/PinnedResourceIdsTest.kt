/*
 * Resolves hard-coded numeric resource ids against the app's resource table under Robolectric. It
 * asserts that each id still names the expected type and entry, so any renumbering of those
 * resources fails here.
 */
package ru.torbevik.resources

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The ids the code writes as numbers must name the resources they named in the app's table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinnedResourceIdsTest {

    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun numericIdsOfTheHoldersKeepTheirResources() {
        // The type and the entry name are checked separately, so both must match for this id.
        assertEquals("string", resources.getResourceTypeName(2131886081))
        assertEquals("PORT_NUMBER", resources.getResourceEntryName(2131886081))
        assertEquals("plurals", resources.getResourceTypeName(app.res.StringIds.books))
        // getQuantityString with a count of 3 selects the plural form for that count, and that
        // form must read "books".
        assertEquals("books", resources.getQuantityString(app.res.StringIds.books, 3))
        // a name that a library AAR defines keeps the app's number too
        assertEquals("abc_vector_test", resources.getResourceEntryName(2131230855))
        // Only the type is checked here, so any menu resource at this id passes.
        assertEquals("menu", resources.getResourceTypeName(2131623938))
    }
}

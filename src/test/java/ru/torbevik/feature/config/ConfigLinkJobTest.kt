/*
 * Checks, through the manifest and the real activity, that a config link sets a feature switch and
 * that the same key with an empty value restores it. openLink resolves the link as the system
 * would, confirms that ConfigLinkReceiverActivity gets it, and then creates that activity with it.
 * The test reads the switch from the FeatureConfig held in Koin before and after each link, so the
 * links and the reads share one Koin context, which tearDown stops once the test ends.
 */
package ru.torbevik.feature.config

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.feature.config.presentation.ConfigLinkReceiverActivity
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication

/**
 * The app's configuration: a feature's switch comes from the stored overrides, then the remote
 * config (here its stand-in, which has no values), then the app's defaults. A config link
 * (mybook://config, which the manifest gives ConfigLinkReceiverActivity; "key=type_value" parameters) stores an override,
 * and the same key left empty removes it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class ConfigLinkJobTest {

    /**
     * Stopping Koin after each test lets the next test's application start its own context instead
     * of finding one already running.
     */
    @After
    fun tearDown() { stopKoin() }

    private fun openLink(query: String) {
        // With the BROWSABLE category added, the link only resolves to an activity whose filter
        // declares that category, as for a link opened from a browser.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mybook://config?$query")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The activity the system picks for the link, by the manifest's intent filters.
        val handler = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(ConfigLinkReceiverActivity::class.java.name, handler)
        val screen = Robolectric.buildActivity(ConfigLinkReceiverActivity::class.java, link).create().get()
        // The activity handles the link while it is being created and finishes at once, so
        // isFinishing is already true after create().
        assertTrue(screen.isFinishing)
    }

    @Test
    fun configLinkOverridesAFeatureUntilCleared() {
        val features = get(FeatureConfig::class.java)
        // With no override stored, the switch shows its default, which is true.
        assertTrue(features.isMyBooksFavoritesListsEnabled)

        // "boolean_false" is the type and value of the override, so the switch now reads false.
        openLink("my_books_favorites_lists_enabled=boolean_false")
        assertFalse(features.isMyBooksFavoritesListsEnabled)

        // The key with nothing after "=" removes the stored override, so the default of true shows
        // again.
        openLink("my_books_favorites_lists_enabled=")
        assertTrue(features.isMyBooksFavoritesListsEnabled)
    }
}

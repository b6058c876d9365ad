/*
 * Opens Screen.LANGUAGE_SETTINGS in MainActivity under an English configuration, with the main
 * looper paused so that the test decides when posted work runs. It finds the one RecyclerView
 * among parent_layout's direct children. It then idles the looper and lays the list out by hand
 * until rows appear. Finally it compares the rows' content descriptions and checked state with the
 * locale that AppLocaleProvider reports.
 */
package ru.torbevik.feature.settings.language.presentation

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.R
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.locale.usecase.AppLocaleProvider
import ru.torbevik.navigation2.Screen
import ru.torbevik.ui.component.SelectableItemView
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import java.util.concurrent.TimeUnit
import ru.torbevik.start.StubServerTest

/**
 * The settings' language screen, opened in the main screen, lists the app's languages (each
 * under its own name) with the app's current one checked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class], qualifiers = "en")
@LooperMode(LooperMode.Mode.PAUSED)
class LanguageSettingsFragmentTest : StubServerTest() {

    @Test
    fun listsTheLanguagesWithTheCurrentOneChecked() {
        // The main screen is reached through the splash, which caches the service info its screens read.
        runSplash()
        val intent = MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), Screen.LANGUAGE_SETTINGS, Bundle())
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // In PAUSED mode nothing posted runs until the looper is idled, so the fragment is only
        // certain to be in framecontent after this call.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = main.supportFragmentManager.findFragmentById(R.id.framecontent) as LanguageSettingsFragment
        val list = screen.requireView().findViewById<ViewGroup>(R.id.parent_layout)
            .let { parent -> (0 until parent.childCount).map { parent.getChildAt(it) }.filterIsInstance<RecyclerView>().single() }
        // Rows arrive later than setup. The loop gives up after 10 s, and the assertions below
        // then fail on an empty list.
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (list.childCount == 0 && System.currentTimeMillis() < deadline) {
            // Each pass runs the looper work due within 100 ms, then measures the list and lays it
            // out at 1080 by 1920 so that it creates its row views.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
        }
        val rows = (0 until list.childCount).map { list.getChildAt(it) as SelectableItemView }

        // The languages appear in this order, each named in its own language, and the content
        // description carries the name.
        assertEquals(listOf("Русский", "English", "Eesti", "Українська"), rows.map { it.contentDescription.toString() })
        // The expected checked row follows the language that AppLocaleProvider reports. For
        // example, "en" maps to "English", and exactly that one row must be checked.
        val current = KoinJavaComponent.get(AppLocaleProvider::class.java).getLocale().language
        val currentName = listOf("ru" to "Русский", "en" to "English", "et" to "Eesti", "uk" to "Українська").toMap()[current]
        // A language missing from the map gives null, and a list holding only null never matches
        // the rows.
        assertEquals(listOf(currentName), rows.filter { it.isChecked() }.map { it.contentDescription.toString() })
    }
}

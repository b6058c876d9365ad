/*
 * The Koin graph comes from the test application, since the test never starts one itself, and
 * tearDown stops it afterwards. The test checks the font order from SettingsConfig and the stored
 * default. It then sets PT Serif through ReaderSettings, reads it back through a new lookup, and
 * loads its typeface from Fonts.
 */
package ru.torbevik.webreader

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.webreader.data.Fonts
import ru.torbevik.webreader.data.SettingsConfig

/**
 * The reader's font list as the app's Koin joins it: the fonts of assets/fonts, the first one
 * the default, and a font chosen in the reader settings loads as a typeface.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class ReaderFontsTest {

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's application start a new context.
        stopKoin()
    }

    @Test
    fun theReaderListsItsFontsAndAChosenFontLoads() {
        val koin = getKoin()
        assertEquals(
            listOf("PT Sans", "PT Mono", "PT Serif", "Roboto", "Lora Sans", "Cormorant SC", "EB Garamond",
                "Roboto Light", "Fira Sans", "Noto Serif"),
            koin.get<SettingsConfig>().getFonts().map { it.name }
        )

        val settings = koin.get<ReaderSettings>()
        assertEquals("PT Sans", settings.font.get().blockingGet().name)
        val fonts = koin.get<Fonts>()
        // blockingAwait makes the write finish before the read below.
        settings.font.set(fonts.getFontByName("PT Serif")).blockingAwait()

        // The choice is read back through a fresh Koin lookup of ReaderSettings instead of the
        // instance it was written through.
        val chosen = koin.get<ReaderSettings>().font.get().blockingGet()
        assertEquals("PT Serif", chosen.name)
        assertNotNull(fonts.getTypeface(chosen))
    }
}

/*
 * Supplies reader setting choices and defaults shared by the phone and tablet configs, built from
 * the injected Fonts and Modes plus fixed size lists. Subclasses add font sizes, default line
 * spacing and the two-column flag, and may extend the lists defined here.
 */
package ru.torbevik.webreader.data.config

import ru.torbevik.webreader.data.Fonts
import ru.torbevik.webreader.data.SettingsConfig
import ru.torbevik.webreader.data.settings.Alignment
import ru.torbevik.webreader.data.settings.Font
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.data.settings.Size

abstract class BaseSettingsConfig(
        private val fonts: Fonts,
        private val modes: Modes
): SettingsConfig {

    /**
     * Base values shared by every Size built here and in subclasses; each list entry pairs one of
     * them with a different second argument.
     */
    @JvmField
    protected val defaultFontSize = 48
    @JvmField
    protected val defaultMarginSize = 1f
    @JvmField
    protected val defaultLinespacingSize = 1.5f

    /**
     * Same arguments, 48 and 1 in PX, as the factor 1 entry of the subclasses' font size lists.
     */
    override fun getDefaultFontSize() = Size(defaultFontSize.toFloat(), 1f, Size.Type.PX)

    override fun getDefaultMarginSize() = Size(defaultMarginSize, 1f, Size.Type.EM)

    override fun getDefaultMode(): Mode = modes.getMode(Modes.Type.DAY)

    override fun getDefaultAlignment() = Alignment.JUSTIFY

    /**
     * Throws NoSuchElementException if Fonts supplies an empty list.
     */
    override fun getDefaultFont() = getFonts().first()

    override fun getFonts(): List<Font> = fonts.fonts

    override fun getModes(): List<Mode> = modes.getModes()

    /**
     * Ten EM entries from 0.25 to 4; the default margin uses the same arguments as the fourth
     * entry, 1.
     */
    override fun getMarginSizes() = listOf(
            Size(defaultMarginSize, 0.25f, Size.Type.EM),
            Size(defaultMarginSize, 0.5f, Size.Type.EM),
            Size(defaultMarginSize, 0.75f, Size.Type.EM),
            Size(defaultMarginSize, 1f, Size.Type.EM),
            Size(defaultMarginSize, 1.5f, Size.Type.EM),
            Size(defaultMarginSize, 2f, Size.Type.EM),
            Size(defaultMarginSize, 2.5f, Size.Type.EM),
            Size(defaultMarginSize, 3f, Size.Type.EM),
            Size(defaultMarginSize, 3.5f, Size.Type.EM),
            Size(defaultMarginSize, 4f, Size.Type.EM)
    )

    override fun getLinespacingSizes() = listOf(
            Size(defaultLinespacingSize, 1f, Size.Type.EM),
            Size(defaultLinespacingSize, 1.25f, Size.Type.EM),
            Size(defaultLinespacingSize, 1.5f, Size.Type.EM),
            Size(defaultLinespacingSize, 1.75f, Size.Type.EM),
            Size(defaultLinespacingSize, 2f, Size.Type.EM)
    )

    override fun getAlignments() = listOf(Alignment.LEFT, Alignment.JUSTIFY)

    override fun useVolumeButtons() = true
}

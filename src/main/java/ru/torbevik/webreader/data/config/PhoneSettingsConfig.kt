/*
 * Phone settings: a single-column layout, a default line spacing of 1.5 and twenty-eight font size
 * steps, with margins and everything else taken from BaseSettingsConfig.
 */
package ru.torbevik.webreader.data.config

import ru.torbevik.webreader.data.Fonts
import ru.torbevik.webreader.data.settings.Size

class PhoneSettingsConfig (fonts: Fonts, modes: Modes): BaseSettingsConfig(fonts, modes) {

    /**
     * Uses the same arguments as the third line spacing entry, 1.5, whereas the tablet default
     * uses the first.
     */
    override fun getDefaultLinespacingSize(): Size =
            Size(defaultLinespacingSize, 1.5f, Size.Type.EM)

    /**
     * Twenty-eight steps over the 48 px base, from 0.25 to 2.2, where the 1 entry at index 13 has
     * the same arguments as the default font size. Steps are 0.05 apart except 0.8 to 0.9 to 1 and
     * 1.5 to 1.6, which are 0.1, and 0.2 from 1.6 upward.
     */
    override fun getFontSizes(): List<Size> = mutableListOf(
        Size(defaultFontSize.toFloat(), 0.25f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.3f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.35f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.4f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.45f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.5f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.55f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.6f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.65f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.7f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.75f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.8f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 0.9f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.05f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.1f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.15f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.2f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.25f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.3f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.35f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.4f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.45f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.5f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.6f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 1.8f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 2f, Size.Type.PX),
        Size(defaultFontSize.toFloat(), 2.2f, Size.Type.PX)
    )

    /**
     * Phones never offer the two-column layout.
     */
    override fun hasTwoColumnMode(): Boolean = false

}

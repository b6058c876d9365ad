package ru.torbevik.webreader.data;

import java.util.List;

import ru.torbevik.webreader.data.settings.Alignment;
import ru.torbevik.webreader.data.settings.Font;
import ru.torbevik.webreader.data.settings.Mode;
import ru.torbevik.webreader.data.settings.Size;

/**
 * Supplies the reader's settings choices, meaning the allowed alignments, fonts, modes and font,
 * line spacing and margin sizes, with a default for each, and two flags for two-column mode and
 * volume-button use.
 */
public interface SettingsConfig {

    List<Alignment> getAlignments();

    Alignment getDefaultAlignment();

    Font getDefaultFont();

    Size getDefaultFontSize();

    Size getDefaultLinespacingSize();

    Size getDefaultMarginSize();

    Mode getDefaultMode();

    List<Size> getFontSizes();

    List<Font> getFonts();

    List<Size> getLinespacingSizes();

    List<Size> getMarginSizes();

    List<Mode> getModes();

    boolean hasTwoColumnMode();

    boolean useVolumeButtons();

}

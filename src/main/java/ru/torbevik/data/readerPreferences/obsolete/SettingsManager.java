/*
 * Loads the stored reader Settings from a SettingsRepo once, in the constructor, and then exposes
 * them through read-only getters. Construction runs two repair steps in order. First, a stored
 * object that lacks a progress mode is patched and written back. Then, if nothing was stored or
 * any required object field is null, a default object built from SettingsConfig replaces it and is
 * saved. After construction the held settings are never null, and no method here changes them
 * again.
 */
package ru.torbevik.data.readerPreferences.obsolete;

import ru.torbevik.webreader.data.SettingsConfig;
import ru.torbevik.webreader.data.settings.Alignment;
import ru.torbevik.webreader.data.settings.Font;
import ru.torbevik.webreader.data.settings.Mode;
import ru.torbevik.webreader.data.settings.ProgressMode;
import ru.torbevik.webreader.data.settings.Size;

@Deprecated
public class SettingsManager {

    private final SettingsRepo repo;
    /**
     * Non-null once the constructor finishes; every getter reads from this object.
     */
    private Settings settings;

    public SettingsManager(SettingsRepo repo, SettingsConfig config) {
        this.repo = repo;
        this.settings = repo.getReaderSettings();
        // The patch runs before the broken check. An otherwise complete object is therefore kept
        // and saved with its new progress mode, while a broken one may be saved twice: patched
        // first, then overwritten by defaults.
        if (settings != null && fixSettings(settings)) {
            repo.setReaderSettings(settings);
        }
        if (settings == null || areSettingsBroken(settings)) {
            this.settings = getDefault(config);
            repo.setReaderSettings(settings);
        }
    }

    /**
     * Checks only the object fields that getDefault fills from config. A missing progressMode is
     * left to fixSettings instead.
     */
    private static boolean areSettingsBroken(Settings settings) {
        return settings.getMode() == null
                || settings.getLineSpacing() == null
                || settings.getMargin() == null
                || settings.getFontSize() == null
                || settings.getFont() == null
                || settings.getAlignment() == null;
    }

    /**
     * Returns true only when it changed the object, which tells the constructor to save it.
     * Filling progress mode also switches the flipping animation off.
     */
    private static boolean fixSettings(Settings settings) {
        if (settings.getProgressMode() == null) {
            settings.setProgressMode(ProgressMode.PAGES_CHAPTER_END);
            settings.setShowFlippingAnimation(false);
            return true;
        }
        return false;
    }

    /**
     * Every field is set explicitly, so the result does not depend on the Settings field
     * initializers. Values taken from config are not rechecked by areSettingsBroken.
     */
    private Settings getDefault(SettingsConfig config) {
        Settings settings = new Settings();

        settings.setBrightness(50);
        settings.setUseSystemBrightness(true);

        settings.setFont(config.getDefaultFont());
        settings.setFontSize(config.getDefaultFontSize());
        settings.setAlignment(config.getDefaultAlignment());
        settings.setMargin(config.getDefaultMarginSize());
        settings.setLineSpacing(config.getDefaultLinespacingSize());

        settings.setMode(config.getDefaultMode());
        settings.setUseVolumeButtons(config.useVolumeButtons());
        settings.setTwoColumnMode(config.hasTwoColumnMode());
        settings.setAutorotate(true);
        settings.setShowTime(false);
        settings.setUseHyphenation(true);
        settings.setShowFlippingAnimation(false);
        settings.setProgressMode(ProgressMode.PAGES_CHAPTER_END);

        return settings;
    }

    public int getBrightness() {
        return settings.getBrightness();
    }

    public boolean isUseSystemBrightness() {
        return settings.isUseSystemBrightness();
    }

    public Font getFont() {
        return settings.getFont();
    }

    public Size getFontSize() {
        return settings.getFontSize();
    }

    public Size getMargin() {
        return settings.getMargin();
    }

    public Alignment getAlignment() {
        return settings.getAlignment();
    }

    public Mode getMode() {
        return settings.getMode();
    }

    public boolean isTwoColumnMode() {
        return settings.isTwoColumnMode();
    }

    public boolean isUseVolumeButtons() {
        return settings.isUseVolumeButtons();
    }

    public boolean isAutorotate() {
        return settings.isAutorotate();
    }

    public boolean isShowTime() {
        return settings.isShowTime();
    }

    public boolean isUseHyphenation() {
        return settings.isUseHyphenation();
    }

    /**
     * Named differently from the underlying property; it returns isShowFlippingAnimation.
     */
    public boolean isFlippingAnimationEnabled() {
        return settings.isShowFlippingAnimation();
    }

    public Size getLineSpacing() {
        return settings.getLineSpacing();
    }

    public ProgressMode getProgressMode() {
        return settings.getProgressMode();
    }

}

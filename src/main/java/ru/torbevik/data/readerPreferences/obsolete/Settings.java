/*
 * Mutable, Serializable bean holding one set of reader display preferences: brightness, typeface
 * and sizes, alignment, layout mode, several on/off toggles, line spacing and progress mode.
 * Object-typed fields start null and are filled through setters. SettingsManager checks these
 * fields for nulls and replaces or patches them. equals, hashCode and toString all cover the same
 * full set of fields, so two instances compare equal only when every preference matches.
 */
package ru.torbevik.data.readerPreferences.obsolete;

import java.io.Serializable;

import ru.torbevik.webreader.data.settings.Alignment;
import ru.torbevik.webreader.data.settings.Font;
import ru.torbevik.webreader.data.settings.Mode;
import ru.torbevik.webreader.data.settings.ProgressMode;
import ru.torbevik.webreader.data.settings.Size;

/**
 * The class declares no serialVersionUID, so Java derives one from the class structure. Adding,
 * removing or retyping fields therefore makes previously serialized copies unreadable.
 */
@Deprecated
public class Settings implements Serializable {

    /**
     * No range is enforced here; SettingsManager's defaults put it at 50.
     */
    private int brightness;
    private boolean useSystemBrightness;

    /**
     * Font, fontSize, margin and alignment stay null until set. A null in any of them makes
     * SettingsManager discard the whole object.
     */
    private Font font;
    private Size fontSize;
    private Size margin;
    private Alignment alignment;

    private Mode mode;
    private boolean twoColumnMode;
    private boolean useVolumeButtons;
    private boolean autorotate;
    private boolean showTime;
    /**
     * A newly constructed instance has hyphenation on while every other boolean starts false. A
     * deserialized instance takes the stored value instead.
     */
    private boolean useHyphenation = true;
    private boolean showFlippingAnimation;
    private Size lineSpacing;
    /**
     * Null on a fresh instance; SettingsManager.fixSettings treats null as a signal to fill this
     * field and disable the flipping animation.
     */
    private ProgressMode progressMode;

    public int getBrightness() {
        return brightness;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public boolean isUseSystemBrightness() {
        return useSystemBrightness;
    }

    public void setUseSystemBrightness(boolean useSystemBrightness) {
        this.useSystemBrightness = useSystemBrightness;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Size getFontSize() {
        return fontSize;
    }

    public void setFontSize(Size fontSize) {
        this.fontSize = fontSize;
    }

    public Size getMargin() {
        return margin;
    }

    public void setMargin(Size margin) {
        this.margin = margin;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isTwoColumnMode() {
        return twoColumnMode;
    }

    public void setTwoColumnMode(boolean twoColumnMode) {
        this.twoColumnMode = twoColumnMode;
    }

    public boolean isUseVolumeButtons() {
        return useVolumeButtons;
    }

    public void setUseVolumeButtons(boolean useVolumeButtons) {
        this.useVolumeButtons = useVolumeButtons;
    }

    public boolean isAutorotate() {
        return autorotate;
    }

    public void setAutorotate(boolean autorotate) {
        this.autorotate = autorotate;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isUseHyphenation() {
        return useHyphenation;
    }

    public void setUseHyphenation(boolean useHyphenation) {
        this.useHyphenation = useHyphenation;
    }

    public boolean isShowFlippingAnimation() {
        return showFlippingAnimation;
    }

    public void setShowFlippingAnimation(boolean showFlippingAnimation) {
        this.showFlippingAnimation = showFlippingAnimation;
    }

    public Size getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(Size lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public ProgressMode getProgressMode() {
        return progressMode;
    }

    public void setProgressMode(ProgressMode progressMode) {
        this.progressMode = progressMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes instead of using instanceof means a subclass instance is never
        // equal to a plain Settings.
        if (o == null || Settings.class != o.getClass()) return false;

        Settings settings = (Settings) o;

        if (brightness != settings.brightness) return false;
        if (useSystemBrightness != settings.useSystemBrightness) return false;
        if (twoColumnMode != settings.twoColumnMode) return false;
        if (useVolumeButtons != settings.useVolumeButtons) return false;
        if (autorotate != settings.autorotate) return false;
        if (showTime != settings.showTime) return false;
        if (useHyphenation != settings.useHyphenation) return false;
        if (showFlippingAnimation != settings.showFlippingAnimation) return false;
        // Null-safe comparison: two nulls count as equal, but a null against a value does not.
        if (font != null ? !font.equals(settings.font) : settings.font != null) return false;
        if (fontSize != null ? !fontSize.equals(settings.fontSize) : settings.fontSize != null) return false;
        if (margin != null ? !margin.equals(settings.margin) : settings.margin != null) return false;
        // Alignment and progressMode are compared by reference with ==, while the other object
        // fields use equals.
        if (alignment != settings.alignment) return false;
        if (mode != null ? !mode.equals(settings.mode) : settings.mode != null) return false;
        if (lineSpacing != null ? !lineSpacing.equals(settings.lineSpacing) : settings.lineSpacing != null) return false;
        return progressMode == settings.progressMode;
    }

    @Override
    public int hashCode() {
        // Starts from brightness and then folds in each field in declaration order with multiplier
        // 31. Nulls add 0 and booleans add 1 or 0. For example, a fresh instance (brightness 0,
        // only useHyphenation true, all objects null) hashes to 1 × 31³ = 29791, because three
        // more fields follow hyphenation.
        int result = brightness;
        result = 31 * result + (useSystemBrightness ? 1 : 0);
        result = 31 * result + (font != null ? font.hashCode() : 0);
        result = 31 * result + (fontSize != null ? fontSize.hashCode() : 0);
        result = 31 * result + (margin != null ? margin.hashCode() : 0);
        result = 31 * result + (alignment != null ? alignment.hashCode() : 0);
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        result = 31 * result + (twoColumnMode ? 1 : 0);
        result = 31 * result + (useVolumeButtons ? 1 : 0);
        result = 31 * result + (autorotate ? 1 : 0);
        result = 31 * result + (showTime ? 1 : 0);
        result = 31 * result + (useHyphenation ? 1 : 0);
        result = 31 * result + (showFlippingAnimation ? 1 : 0);
        result = 31 * result + (lineSpacing != null ? lineSpacing.hashCode() : 0);
        result = 31 * result + (progressMode != null ? progressMode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Object fields are printed through their own toString, and a null field appears as the
        // text null.
        return "Settings{" +
                "brightness=" + brightness +
                ", useSystemBrightness=" + useSystemBrightness +
                ", font=" + font +
                ", fontSize=" + fontSize +
                ", margin=" + margin +
                ", alignment=" + alignment +
                ", mode=" + mode +
                ", twoColumnMode=" + twoColumnMode +
                ", useVolumeButtons=" + useVolumeButtons +
                ", autorotate=" + autorotate +
                ", showTime=" + showTime +
                ", useHyphenation=" + useHyphenation +
                ", showFlippingAnimation=" + showFlippingAnimation +
                ", lineSpacing=" + lineSpacing +
                ", progressMode=" + progressMode +
                '}';
    }
}

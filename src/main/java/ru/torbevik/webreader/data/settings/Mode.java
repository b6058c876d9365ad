/*
 * Serializable record of one reader colour scheme: a display name and a packed colour int for each
 * painted element, filled through setters and read through getters. Equality rests on the name
 * alone, and Modes.getType relies on that to map a scheme back to its key.
 */
package ru.torbevik.webreader.data.settings;

import android.text.TextUtils;

import java.io.Serializable;

public class Mode implements Serializable {

    /**
     * The display name is the only field equals compares.
     */
    private String name;
    /**
     * The colours are packed ARGB ints as returned by Resources.getColor; a colour never set stays
     * 0, which is fully transparent.
     */
    private int backgroundColor;
    private int textColor;
    private int textTitleColor;
    private int linkColor;
    private int textSubtitleColor;
    private int textDateColor;
    private int textTabColor;
    private int highlightTextColor;
    private int highlightBackgroundColor;
    private int tintColor;
    private int tintActiveColor;
    private int dividerColor;
    private int selectionHandleColor;
    private int selectionMenuBackgroundColor;
    private int selectionMenuTextColor;
    private int selectionMenuIconColor;
    private int progressBackgroundColor;
    private int progressFillColor;
    private int progressThumbColor;
    private int imageBackgroundColor;
    /**
     * For the day and sepia schemes this comes from the theme's navigation bar attribute when the
     * theme sets one, otherwise from the background.
     */
    private int navigationBarColor;

    /**
     * Leaves the name null and every colour 0 until the setters run.
     */
    public Mode() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass is never equal to a plain Mode.
        if (o == null || Mode.class != o.getClass()) return false;

        Mode mode = (Mode) o;

        // Two schemes with the same name but different colours are equal, and two null names are
        // equal as well.
        return TextUtils.equals(name, mode.name);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getHighlightBackgroundColor() {
        return highlightBackgroundColor;
    }

    public int getHighlightTextColor() {
        return highlightTextColor;
    }

    public int getLinkColor() {
        return linkColor;
    }

    public String getName() {
        return name;
    }

    public int getNavigationBarColor() {
        return navigationBarColor;
    }

    public int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public int getProgressFillColor() {
        return progressFillColor;
    }

    public int getProgressThumbColor() {
        return progressThumbColor;
    }

    public int getSelectionHandleColor() {
        return selectionHandleColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextDateColor() {
        return textDateColor;
    }

    public int getTextSubtitleColor() {
        return textSubtitleColor;
    }

    public int getTextTabColor() {
        return textTabColor;
    }

    public int getTextTitleColor() {
        return textTitleColor;
    }

    public int getTintActiveColor() {
        return tintActiveColor;
    }

    public int getTintColor() {
        return tintColor;
    }

    @Override
    public int hashCode() {
        // Folds with the usual multiplier: it starts from the name hash (0 for a null name), then
        // for each colour multiplies by 31 and adds the colour, wrapping silently on int overflow.
        // For example, a null name with background 5 gives 5 after the next line.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + backgroundColor;
        result = 31 * result + textColor;
        result = 31 * result + linkColor;
        result = 31 * result + textTitleColor;
        result = 31 * result + textSubtitleColor;
        result = 31 * result + textDateColor;
        result = 31 * result + textTabColor;
        result = 31 * result + highlightTextColor;
        result = 31 * result + highlightBackgroundColor;
        result = 31 * result + tintColor;
        result = 31 * result + tintActiveColor;
        result = 31 * result + dividerColor;
        result = 31 * result + selectionHandleColor;
        result = 31 * result + selectionMenuBackgroundColor;
        result = 31 * result + selectionMenuTextColor;
        result = 31 * result + selectionMenuIconColor;
        result = 31 * result + progressBackgroundColor;
        result = 31 * result + progressFillColor;
        result = 31 * result + progressThumbColor;
        result = 31 * result + imageBackgroundColor;
        result = 31 * result + navigationBarColor;
        return result;
    }

    /**
     * The setters store the value as given, with no range or alpha check.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setHighlightBackgroundColor(int highlightBackgroundColor) {
        this.highlightBackgroundColor = highlightBackgroundColor;
    }

    public void setHighlightTextColor(int highlightTextColor) {
        this.highlightTextColor = highlightTextColor;
    }

    public void setImageBackgroundColor(int imageBackgroundColor) {
        this.imageBackgroundColor = imageBackgroundColor;
    }

    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    /**
     * Changing the name changes which schemes this one equals and which key getType finds for it.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNavigationBarColor(int navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
    }

    public void setProgressFillColor(int progressFillColor) {
        this.progressFillColor = progressFillColor;
    }

    public void setProgressThumbColor(int progressThumbColor) {
        this.progressThumbColor = progressThumbColor;
    }

    public void setSelectionHandleColor(int selectionHandleColor) {
        this.selectionHandleColor = selectionHandleColor;
    }

    public void setSelectionMenuBackgroundColor(int selectionMenuBackgroundColor) {
        this.selectionMenuBackgroundColor = selectionMenuBackgroundColor;
    }

    public void setSelectionMenuIconColor(int selectionMenuIconColor) {
        this.selectionMenuIconColor = selectionMenuIconColor;
    }

    public void setSelectionMenuTextColor(int selectionMenuTextColor) {
        this.selectionMenuTextColor = selectionMenuTextColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextDateColor(int textDateColor) {
        this.textDateColor = textDateColor;
    }

    public void setTextSubtitleColor(int textSubtitleColor) {
        this.textSubtitleColor = textSubtitleColor;
    }

    public void setTextTabColor(int textTabColor) {
        this.textTabColor = textTabColor;
    }

    public void setTextTitleColor(int textTitleColor) {
        this.textTitleColor = textTitleColor;
    }

    public void setTintActiveColor(int tintActiveColor) {
        this.tintActiveColor = tintActiveColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    @Override
    public String toString() {
        // Colours print as signed decimals, so opaque white, 0xFFFFFFFF, shows as -1.
        return "Mode{" +
                "name='" + name + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", textColor=" + textColor +
                ", linkColor=" + linkColor +
                ", textTitleColor=" + textTitleColor +
                ", textSubtitleColor=" + textSubtitleColor +
                ", textDateColor=" + textDateColor +
                ", textTabColor=" + textTabColor +
                ", highlightTextColor=" + highlightTextColor +
                ", highlightBackgroundColor=" + highlightBackgroundColor +
                ", tintColor=" + tintColor +
                ", tintActiveColor=" + tintActiveColor +
                ", dividerColor=" + dividerColor +
                ", selectionHandleColor=" + selectionHandleColor +
                ", selectionMenuBackgroundColor=" + selectionMenuBackgroundColor +
                ", selectionMenuTextColor=" + selectionMenuTextColor +
                ", selectionMenuIconColor=" + selectionMenuIconColor +
                ", progressBackgroundColor=" + progressBackgroundColor +
                ", progressFillColor=" + progressFillColor +
                ", progressThumbColor=" + progressThumbColor +
                ", imageBackgroundColor=" + imageBackgroundColor +
                ", navigationBarColor=" + navigationBarColor +
                '}';
    }
}

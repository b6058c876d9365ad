/*
 * Trims text and deletes every CR and LF inside it; null stays null.
 */
package ru.torbevik.webreader.util;

public class StringCleaner {

    public static String stripLineBreaks(CharSequence text) {
        if (null == text) {
            return null;
        }

        return text.toString().trim().replaceAll("(\\r|\\n)", "");
    }
}

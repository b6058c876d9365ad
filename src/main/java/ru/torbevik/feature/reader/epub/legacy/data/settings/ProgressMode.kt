/*
 * Enumerates the two choices for a progress display setting.
 */
package ru.torbevik.feature.reader.epub.legacy.data.settings

public enum class ProgressMode {
    PAGES_PERCENT,

    PAGES_CHAPTER_END,
}

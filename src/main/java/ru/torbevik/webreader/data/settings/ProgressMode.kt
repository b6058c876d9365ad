/*
 * Enumerates the two progress modes, PAGES_PERCENT and PAGES_CHAPTER_END.
 */
package ru.torbevik.webreader.data.settings

enum class ProgressMode {
    PAGES_PERCENT,
    PAGES_CHAPTER_END
}

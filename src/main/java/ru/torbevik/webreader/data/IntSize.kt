package ru.torbevik.webreader.data

/**
 * A width and height in whole pixels (the cover size BookData.fill loads the cover at).
 */
data class IntSize(val width: Int, val height: Int)

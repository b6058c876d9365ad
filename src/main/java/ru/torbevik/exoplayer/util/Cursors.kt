/*
 * Maps each row of a download cursor to one value and closes the cursor afterwards.
 */
package ru.torbevik.exoplayer.util

import com.google.android.exoplayer2.offline.DownloadCursor

internal inline fun <T : Any> DownloadCursor.mapCursor(block: DownloadCursor.() -> T): List<T> = use {
    when (count) {
        // An empty cursor yields an empty list without iterating.
        0 -> listOf()
        else -> {
            val resultList = arrayListOf<T>()
            while (moveToNext()) {
                resultList.add(block())
            }
            return resultList
        }
    }
}

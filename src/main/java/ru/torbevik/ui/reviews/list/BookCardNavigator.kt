/*
 * Opens the book card screen for a book by packing its id and audio flag into a Bundle; the
 * wrapped activity must be a MainActivity, or the cast throws.
 */
package ru.torbevik.ui.reviews.list

import android.app.Activity
import android.os.Bundle
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.BookInfo

class BookCardNavigator(private val activity: Activity) {

    fun openBookCard(book: BookInfo) {
        val args = Bundle().apply {
            putLong("id", book.id)
            putBoolean("isAudio", book.isAudioBook)
        }
        (activity as MainActivity).openScreenWithArgs(Screen.BOOKCARD, args)
    }
}

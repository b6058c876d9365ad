/*
 * Shows a thumbs-up cookie bar on the activity after a book is added. The message is the audiobook
 * or plain-book text, with the book's short name filled into it.
 */
package ru.torbevik.userbooks.actions.toast

import android.app.Activity
import ru.torbevik.R
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.BookInfo

class BookAddedNotifier {

    internal fun show(activity: Activity, bookInfo: BookInfo) {
        CookieBars.showThumbsUpCookie(
            activity,
            activity.getString(
                when {
                    bookInfo.isAudioBook -> R.string.audiobook_actions_added
                    else -> R.string.book_actions_added
                },
                bookInfo.shortName
            )
        )
    }
}

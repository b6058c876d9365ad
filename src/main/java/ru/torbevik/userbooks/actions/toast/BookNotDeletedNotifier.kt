/*
 * Shows the same sad cookie bar as the not-added case, but with "not deleted" text. The audiobook
 * flag picks which string is used, and the book's short name is filled in.
 */
package ru.torbevik.userbooks.actions.toast

import android.app.Activity
import ru.torbevik.R
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.BookInfo

class BookNotDeletedNotifier {

    internal fun show(activity: Activity, bookInfo: BookInfo) {
        CookieBars.showSadCookie(
            activity,
            activity.getString(
                when {
                    bookInfo.isAudioBook -> R.string.audiobook_actions_not_deleted
                    else -> R.string.book_actions_not_deleted
                },
                bookInfo.shortName
            )
        )
    }
}

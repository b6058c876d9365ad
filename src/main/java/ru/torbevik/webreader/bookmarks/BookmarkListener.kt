/*
 * Callbacks from a bookmark row to its host: delete, open, and context-menu requests.
 */
package ru.torbevik.webreader.bookmarks

import android.view.View
import ru.torbevik.net.model.Bookmark

interface BookmarkListener {

    fun onDelete(view: View, bookmark: Bookmark)
    fun onClick(bookmark: Bookmark)
    fun showContextMenuForChild(view: View): Boolean
}

/*
 * Outcomes of bookmark handling: nothing, open one, choose between two, or choose an alignment.
 */
package ru.torbevik.bookmark2

import ru.torbevik.bookmark.model.Bookmark2

sealed class BookmarkAction {

    object None : BookmarkAction()

    data class Open(val bookmark: Bookmark2) : BookmarkAction()

    data class Choose(
        val preferred: Bookmark2,
        val secondary: Bookmark2
    ) : BookmarkAction()

    /**
     * Unlike in Choose, the second bookmark here may be null.
     */
    data class ChooseAlign(
        val align: Bookmark2,
        val secondary: Bookmark2?
    ) : BookmarkAction()
}

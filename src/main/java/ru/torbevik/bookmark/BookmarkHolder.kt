/*
 * Wraps one AlignmentTextBookmark in a holder that exposes it through a read-only property.
 */
package ru.torbevik.bookmark

import ru.torbevik.data.mapfile.AlignmentTextBookmark

class BookmarkHolder(val alignmentTextBookmark: AlignmentTextBookmark)

/*
 * Contents row whose text colour marks selection: the title colour when selected, the subtitle
 * colour otherwise, with both taken from the reader mode.
 */
package ru.torbevik.webreader.chapters

import android.view.View
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.book.TocEntry

class SubtitleEntryViewHolder(itemView: View, listener: EntryClickListener, mode: Mode) : TextEntryViewHolder(itemView, listener, mode) {

    private var subtitleColor: Int = 0
    private var titleColor: Int = 0

    /**
     * The superclass init already dispatches to this override before this class's initializers
     * run, so applyMode is called again to leave both colours set.
     */
    init {
        applyMode(mode)
    }

    override fun bind(entry: TocEntry, selected: Boolean) {
        super.bind(entry, selected)
        // Replaces the text colour the superclass applyMode set.
        textView.setTextColor(if (selected) titleColor else subtitleColor)
    }

    override fun applyMode(mode: Mode) {
        super.applyMode(mode)
        subtitleColor = mode.textSubtitleColor
        titleColor = mode.textTitleColor
    }

}

/*
 * Row holder that renders an entry's title as HTML and paints a highlight background on the
 * selected row. Colours come from the reader mode at construction and again whenever applyMode is
 * called.
 */
package ru.torbevik.webreader.chapters

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.TextView
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.book.TocEntry

open class TextEntryViewHolder(itemView: View, listener: EntryClickListener, mode: Mode) : EntryViewHolder(itemView, listener) {

    /**
     * The row view must itself be a TextView, or construction fails with ClassCastException.
     */
    protected val textView = itemView as TextView
    private var highlightColor: Int = 0

    init {
        applyMode(mode)
    }

    override fun bind(entry: TocEntry, selected: Boolean) {
        super.bind(entry, selected)
        // The title is parsed as HTML, so markup in it shows as styled text.
        textView.text = Html.fromHtml(entry.title)
        itemView.setBackgroundColor(if (selected) highlightColor else Color.TRANSPARENT)
    }

    open fun applyMode(mode: Mode) {
        textView.setTextColor(mode.textTitleColor)
        highlightColor = mode.highlightBackgroundColor
    }
}

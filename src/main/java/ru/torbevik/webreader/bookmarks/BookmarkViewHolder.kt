/*
 * Holds one bookmark row. It finds its icon, title, subtitle and delete views once, wires click,
 * long-click and delete to a BookmarkListener, and colors everything for a reader Mode. bind
 * stores the bookmark that the click handlers later report and fills in the text. applyMode can be
 * called again whenever the mode changes.
 */
package ru.torbevik.webreader.bookmarks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.net.model.Bookmark
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.util.DrawableTints
import ru.torbevik.webreader.util.StringCleaner

class BookmarkViewHolder(
    view: View,
    mode: Mode,
    listener: BookmarkListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Set by bind; a click that arrives before the first bind would throw, because this is still
     * uninitialized.
     */
    private lateinit var bookmark: Bookmark
    private val iconView: ImageView = view.findViewById(R.id.item_reader_bookmark_iv_icon)
    private val titleView: TextView = view.findViewById(R.id.item_reader_bookmark_tv_title)
    private val subtitleView: TextView = view.findViewById(R.id.item_reader_bookmark_tv_subtitle)
    private val deleteView: ImageView = view.findViewById(R.id.item_reader_bookmark_iv_delete)

    init {
        view.setOnClickListener { v -> listener.onClick(bookmark) }
        view.setOnLongClickListener(LongClickListener(listener))
        deleteView.setOnClickListener { v -> listener.onDelete(v, bookmark) }
        // New holders take the mode passed at creation, so they already match before any later
        // recolor.
        applyMode(mode)
    }

    fun applyMode(mode: Mode) {
        itemView.setBackgroundColor(mode.backgroundColor)
        iconView.setImageDrawable(
            DrawableTints.tintFromResource(iconView.context, R.drawable.ic_bookmark, mode.tintActiveColor)
        )
        titleView.setTextColor(mode.textTitleColor)
        subtitleView.setTextColor(mode.textSubtitleColor)
        deleteView.setImageDrawable(
            DrawableTints.tintFromResource(deleteView.context, R.drawable.ic_delete, mode.tintColor)
        )
    }

    fun bind(bookmark: Bookmark) {
        this.bookmark = bookmark
        val title = bookmark.title
        // A null or blank title, such as "  ", falls back to the bookmark's part text; either way,
        // line breaks are stripped.
        titleView.text = if (title.isNullOrBlank()) StringCleaner.stripLineBreaks(bookmark.part) else StringCleaner.stripLineBreaks(title)
        subtitleView.text = StringCleaner.stripLineBreaks(bookmark.firstLine)
    }

    private class LongClickListener(private val listener: BookmarkListener) : View.OnLongClickListener {
        /**
         * The listener's Boolean result tells the framework whether the long press was consumed.
         */
        override fun onLongClick(v: View) = listener.showContextMenuForChild(v)
    }
}

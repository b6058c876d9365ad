/*
 * Inflates the dashboard top-links row and sends clicks on its four EmojiButton views to the
 * TopLinkButtonsListener that the holder keeps. create only builds the holder. The constructor
 * sets no click handlers, so bindListeners must be called on the holder before any button reacts.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.ui.views.EmojiButton

class TopLinksHolder(itemView: View, val topLinkButtonsListener: TopLinkButtonsListener) : RecyclerView.ViewHolder(itemView) {
    val buttonNewBooks: EmojiButton = itemView.findViewById(ViewIds.buttonNewBooks)
    val buttonTopAudioBooks: EmojiButton = itemView.findViewById(ViewIds.buttonTopAudioBooks)
    val buttonTopBooks: EmojiButton = itemView.findViewById(ViewIds.buttonTopBooks)
    val buttonFreeBooks: EmojiButton = itemView.findViewById(ViewIds.buttonFreeBooks)

    companion object TopLinksHolderFactory {
        fun create(parent: ViewGroup, topLinkButtonsListener: TopLinkButtonsListener): TopLinksHolder {
            // attachToRoot is false, so RecyclerView adds the view to the parent later rather than
            // the inflater.
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard_top_links, parent, false)
            return TopLinksHolder(view, topLinkButtonsListener)
        }

        // Each button calls its matching listener method. Calling this again replaces the earlier
        // handlers instead of stacking them, because a view keeps only one click listener.
        fun bindListeners(holder: TopLinksHolder) {
            val r = holder.topLinkButtonsListener
            holder.buttonNewBooks.setOnClickListener { r.onNewBooksClicked() }
            holder.buttonTopAudioBooks.setOnClickListener { r.onTopAudioBooksClicked() }
            holder.buttonTopBooks.setOnClickListener { r.onTopBooksClicked() }
            holder.buttonFreeBooks.setOnClickListener { r.onFreeBooksClicked() }
        }
    }
}

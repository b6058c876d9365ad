/*
 * Lists citations, with an optional loader footer after the last one. showFooter decides whether
 * getItemCount, getItemId and getItemViewType count an extra row at items.size. setShowFooter
 * flips it and notifies the insertion or removal at that position. The footer uses view type -1
 * and a holder from createLoader. Citation rows inflate item_book_citation and forward delete
 * clicks from BookCitationViewV2 to CitationClickListener, through a forwarder set when the holder
 * is created and a listener set again on every bind.
 */
package ru.torbevik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.adapter.base.BaseListAdapter
import ru.torbevik.dashboard.blocks.holders.createLoader
import ru.torbevik.net.model.Citation
import ru.torbevik.ui.views.book.BookCitationViewV2

class CitationListAdapter(ctx: Context, data: List<Citation>, val listener: CitationClickListener?) :
    BaseListAdapter<Citation>(ctx, data) {

    /**
     * Receives the citation whose delete action was clicked in a row.
     */
    interface CitationClickListener {
        fun onCitationClick(citation: Citation)
    }

    private val itemViewType = 0
    /**
     * Kept distinct from itemViewType so that onCreateViewHolder and onBindViewHolder can tell the
     * loader row apart.
     */
    private val footerViewType = -1

    private var showFooter = false

    fun setShowFooter(show: Boolean) {
        // The early return keeps each notification tied to a real change in count.
        if (showFooter == show) return
        showFooter = show
        if (show) {
            // The footer sits at items.size, so with 5 items it is inserted at position 5.
            notifyItemInserted(items.size)
        } else {
            // The removal is reported at items.size, the position the footer held while it was
            // shown.
            notifyItemRemoved(items.size)
        }
    }

    override fun getItemCount(): Int {
        // For example, 5 citations with the footer shown give a count of 6.
        return if (showFooter) items.size + 1 else items.size
    }

    override fun getItemId(position: Int): Long {
        if (showFooter && position == items.size) {
            // The footer has no citation, so it gets the fixed id 0.
            return 0
        }
        return items[position].id
    }

    override fun getItemViewType(position: Int): Int {
        if (showFooter && position == items.size) {
            return footerViewType
        }
        return itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loader holder has nothing to bind.
        if (getItemViewType(position) == footerViewType) {
            return
        }

        val holder = holder as CitationViewHolder
        val item = items[position]

        holder.citationView.content = item
        // Replaces the CitationClickForwarder set in the holder's init, and like it calls
        // onCitationClick on the adapter's listener.
        holder.citationView.listener = object : BookCitationViewV2.CitationListener {
            override fun onDeleteClicked(citation: Citation) {
                listener?.onCitationClick(citation)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == footerViewType) {
            // The footer row is built by createLoader instead of the citation layout.
            return createLoader(parent)
        }
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_book_citation, parent, false)
        return CitationViewHolder(itemView, listener)
    }

    class CitationViewHolder(
        itemView: View,
        clickListener: CitationClickListener?
    ) : RecyclerView.ViewHolder(itemView) {
        val citationView: BookCitationViewV2 = itemView.findViewById(R.id.item_book_citation)

        init {
            // Set once per holder; onBindViewHolder overwrites it on each bind.
            citationView.listener = CitationClickForwarder(clickListener)
        }

        /**
         * Adapts BookCitationViewV2's delete callback to CitationClickListener, and does nothing
         * when the listener is null.
         */
        class CitationClickForwarder(private val clickListener: CitationClickListener?) :
            BookCitationViewV2.CitationListener {

            override fun onDeleteClicked(citation: Citation) {
                clickListener?.onCitationClick(citation)
            }
        }
    }
}

/*
 * Binds one citation to a ReaderCitationView and forwards the view's click, options-button and
 * long-press events to a CitationListener. The listeners are attached once in init and read the
 * holder's current citation when an event fires, so bindCitation must run before any event can
 * arrive.
 */
package ru.torbevik.webreader.citations

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.net.model.Annotation
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.view.ReaderCitationView

class CitationViewHolder(
    private val view: ReaderCitationView,
    listener: CitationListener,
    mode: Mode
) : RecyclerView.ViewHolder(view) {

    /**
     * Set by bindCitation and read by the listeners at event time, so a recycled holder always
     * reports the item it last bound.
     */
    private lateinit var citation: Annotation

    init {

        view.setOnClickListener {
            listener.onCitationClick(citation)
        }

        view.setOptionsListener(object : ReaderCitationView.OptionsClickListener {
            override fun onOptionsClick(view: View) {
                listener.onCitationMenu(view, citation)
            }
        })

        // Hands the row itself to the host so the RecyclerView can open the context menu
        // registered for it.
        view.setOnLongClickListener({ listener.showContextMenuForChild(getView()) })

        applyMode(mode)
    }

    fun applyMode(mode: Mode) {
        itemView.setBackgroundColor(mode.backgroundColor)
        view.setTextColor(mode.textColor)
        view.setDateTextColor(mode.textDateColor)
        view.setTintColor(mode.tintActiveColor)
    }

    fun bindCitation(citation: Annotation) {
        this.citation = citation
        view.setContent(citation)
    }

    fun getView(): ReaderCitationView = view
}

/*
 * Supplies one header row to a DataBindAdapter that shows the audiobook count from Counters. The
 * count is formatted for the locale returned by LocaleGateway. Tapping the container calls
 * HeaderListener.openAudiobooks. All setup happens in newViewHolder and bindViewHolder is empty,
 * so the shown count is fixed when the holder is created.
 */
package ru.torbevik.catalog.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder
import java.text.NumberFormat
import ru.torbevik.R
import ru.torbevik.text.replaceSpacesWithNbsp
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.net.model.Counters

class AudiobooksHeaderAdapter(
    dataBindAdapter: DataBindAdapter,
    private val listener: HeaderListener,
    private val counters: Counters,
    private val localeGateway: LocaleGateway
) : DataBinder<AudiobooksHeaderAdapter.HeaderViewHolder>(dataBindAdapter) {

    override fun newViewHolder(parent: ViewGroup): HeaderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val headerView: View = inflater.inflate(R.layout.catalog_item_header_b2b, parent, false)
        val viewHolder = HeaderViewHolder(headerView)
        // The formatter uses the gateway's locale, so grouping separators differ between locales.
        // The formatted text goes through replaceSpacesWithNbsp before it is shown.
        val formatter = NumberFormat.getNumberInstance(localeGateway.locale)
        viewHolder.countView.setText(
            replaceSpacesWithNbsp(
                formatter.format(counters.audio)
            )
        )
        viewHolder.container.setOnClickListener {
            listener.openAudiobooks()
        }
        return viewHolder
    }

    /**
     * Empty on purpose, since newViewHolder already fills in the text and click listener.
     */
    override fun bindViewHolder(holder: HeaderViewHolder, position: Int) {}
    /**
     * This binder always contributes exactly one row.
     */
    override fun getItemCount(): Int {
        return 1
    }

    interface HeaderListener {
        fun openAudiobooks()
    }

    class HeaderViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val container: LinearLayout = view.findViewById(R.id.audiobooks_container)

        val countView: TextView = view.findViewById(R.id.audiobooks_count)
    }
}

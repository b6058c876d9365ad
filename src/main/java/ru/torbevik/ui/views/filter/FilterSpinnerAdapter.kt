/*
 * Adapts a fixed list of option items to a `Spinner`: the closed view shows an item's title.
 * Drop-down rows show the title, a check mark on the selected row, and rounded backgrounds and
 * ripples on the first and last rows. The drop-down learns the selection only from
 * `selectedPosition`, which `getView` records from the parent spinner. So the check mark is
 * correct only after the spinner has drawn its closed view. Every view is inflated anew and
 * `convertView` is ignored.
 */
package ru.torbevik.ui.views.filter

import android.annotation.SuppressLint
import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.model.OptionItem
import ru.torbevik.ui.common.visibleOrGoneIf

class FilterSpinnerAdapter(private val adapterItems: List<OptionItem>) : SpinnerAdapter {
    /**
     * Holds the spinner's selected position, read in getView, for drawing the check mark in the
     * drop-down.
     */
    private var selectedPosition: Int = 0

    /**
     * The adapter never notifies observers, so registrations are dropped rather than stored.
     */
    override fun registerDataSetObserver(observer: DataSetObserver?) = Unit
    override fun unregisterDataSetObserver(observer: DataSetObserver?) = Unit

    override fun getCount(): Int = adapterItems.size

    /**
     * Returns the item's `name` instead of the item itself, so the spinner's selected item is that
     * value.
     */
    override fun getItem(position: Int): Any {
        return adapterItems[position].name
    }

    /**
     * Ids come from each item's own `position` property. For `SortOption` that is the ordinal,
     * which is fixed, matching `hasStableIds`.
     */
    override fun getItemId(position: Int): Long {
        return adapterItems[position].position.toLong()
    }

    override fun hasStableIds(): Boolean = true

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return parent.context.layoutInflater().inflate(R.layout.layout_spinner_books_type_filter, parent, false).apply {
            findViewById<TextView>(R.id.text).setText(adapterItems[position].titleRes)
            // Takes the selection from the spinner, not the drawn position: the spinner also calls
            // getView for other positions to measure its width.
            if (parent is Spinner) selectedPosition = parent.selectedItemPosition
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return parent.context.layoutInflater().inflate(R.layout.item_spinner_books_type_filter, parent, false).apply {
            findViewById<TextView>(R.id.text).setText(adapterItems[position].titleRes)
            // Before any `getView` call, `selectedPosition` is 0, so the first row is checked.
            findViewById<ImageView>(R.id.check).visibleOrGoneIf(selectedPosition == position)
            // With three items, row 0 gets the rounded top, row 2 the rounded bottom and row 1 the
            // flat background. With a single item, row 0 matches the first branch and gets only
            // the rounded top.
            when (position) {
                0 -> setBackgroundResource(R.drawable.bg_filter_rounded_top)
                adapterItems.size - 1 -> setBackgroundResource(R.drawable.bg_filter_rounded_bottom)
                else -> setBackgroundResource(R.drawable.bg_filter_flat)
            }
            foreground = when (position) {
                0 -> ContextCompat.getDrawable(context, R.drawable.ripple_corner_top_12)
                adapterItems.size - 1 -> ContextCompat.getDrawable(context, R.drawable.ripple_corner_bottom_12)
                else -> ContextCompat.getDrawable(context, R.drawable.ripple)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return adapterItems[position].hashCode()
    }

    override fun getViewTypeCount(): Int = 1

    override fun isEmpty(): Boolean = false

}

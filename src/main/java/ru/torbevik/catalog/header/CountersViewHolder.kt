/*
 * Holds the counters header view, with no references to any of its subviews.
 */
package ru.torbevik.catalog.header

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CountersViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view)

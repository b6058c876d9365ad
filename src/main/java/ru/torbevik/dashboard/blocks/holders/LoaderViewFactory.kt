/*
 * Inflates the loader layout unattached, because the RecyclerView attaches item views itself, and
 * wraps it in a LoaderViewHolder.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.torbevik.R

fun createLoader(parent: ViewGroup): LoaderViewHolder {
    val v = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.item_dashboard_loader, parent, false)
    return LoaderViewHolder(v)
}

/*
 * Inflates the tag row layout and wraps it in a TagViewHolder, without attaching the view to the
 * parent.
 */
package ru.torbevik.catalog.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.torbevik.R

object TagItemViewFactory {

fun createViewHolder(viewGroup: ViewGroup?): TagViewHolder {
    val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.tag_item_list, viewGroup, false)
    return TagViewHolder(view)
}
}

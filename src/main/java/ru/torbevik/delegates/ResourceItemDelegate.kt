/*
 * Delegate for a fixed layout resource: it inflates the layout under the parent without attaching
 * it, and binding does nothing, so every ItemModel renders the same.
 */
package ru.torbevik.delegates

import android.view.ViewGroup

import ru.torbevik.context.layoutInflater

class ResourceItemDelegate(private val layoutRes: Int) :
    ItemDelegate<ItemModel, DelegateViewHolder> {

    override fun createViewHolder(parent: ViewGroup) = DelegateViewHolder(
        parent.context.layoutInflater().inflate(layoutRes, parent, false)
    )

    // static layout, nothing to bind
    override fun bindViewHolder(holder: DelegateViewHolder, model: ItemModel) {
    }
}

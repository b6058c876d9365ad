/*
 * Shows a count row whose text is a plural string chosen by the count; the plural resource is
 * fixed per adapter instance, so the same class serves several lists.
 */
package ru.torbevik.favorites.adapter

import android.view.ViewGroup
import androidx.annotation.PluralsRes
import androidx.appcompat.widget.AppCompatTextView
import ru.torbevik.context.layoutInflater
import ru.torbevik.databinding3.IdResources
import ru.torbevik.databinding3.LayoutResources
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.ui.common.decoration.resources

class ItemCountAdapter(
    @PluralsRes private val pluralResId: Int
) : ItemDelegate<ItemCount, ItemCountViewHolder> {

    override fun bindViewHolder(holder: ItemCountViewHolder, model: ItemCount) {
        holder.itemView.findViewById<AppCompatTextView>(IdResources.items_count).text =
            holder.resources.getQuantityString(pluralResId, model.count, model.count)
    }

    override fun createViewHolder(parent: ViewGroup): ItemCountViewHolder =
        parent.context.layoutInflater.inflate(
            LayoutResources.favourites_list_item_count,
            parent,
            false
        ).let { ItemCountViewHolder(it) }
}

/*
 * Leaves only the clicked item checked by comparing every adapter item to it, redraws the whole
 * list and then passes the item to the optional onSelected callback.
 */
package ru.torbevik.selection

import kotlin.reflect.KProperty

class SingleSelectionListener<T: SelectableItem, in L: SelectableItemAdapter<T, *>>(
    private val adapter: L,
    private var onSelected: ((T) -> Unit)? = null
) : SelectableItemClickListener<T> {

    override fun onItemClick(item: T) {
        adapter.items.forEach {
            it.isChecked = item == it
        }

        adapter.notifyDataSetChanged()
        onSelected?.invoke(item)
    }

    /**
     * Lets the listener serve as a property delegate; it ignores both arguments and returns
     * itself.
     */
    operator fun provideDelegate(
        @Suppress("UNUSED_PARAMETER") selectableItemAdapter: SelectableItemAdapter<T, *>,
        @Suppress("UNUSED_PARAMETER") property: KProperty<*>
    ): SelectableItemClickListener<T> {
        return this@SingleSelectionListener
    }

}

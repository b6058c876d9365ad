/*
 * Feeds a RecyclerView from one mixed list of models, picking for each item the delegate
 * registered for that item's exact runtime class. The Builder collects class-to-delegate pairs,
 * and the constructor turns their order into integer view types. getItemViewType hands a view type
 * to RecyclerView, which passes it back into onCreateViewHolder and onBindViewHolder to reach the
 * same delegate. Each mutation method changes the list and then sends the matching notify call.
 */
package ru.torbevik.delegates

import android.util.SparseArray
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.reflect.KClass

class DelegateAdapter(
    delegatesMap: Map<KClass<*>, ItemDelegate<Any, RecyclerView.ViewHolder>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keys are matched by exact class, so a subclass of a registered model gets no view type
     * unless it is registered itself.
     */
    private val typeToViewType = mutableMapOf<KClass<*>, Int>()
    private val delegatesByViewType = SparseArray<ItemDelegate<Any, RecyclerView.ViewHolder>>()

    private val items = mutableListOf<Any>()

    /**
     * Map order becomes the view type: registering A then B gives A→0 and B→1, since the Builder's
     * mutableMapOf keeps insertion order.
     */
    init {
        delegatesMap.entries.forEachIndexed { index, entry ->
            typeToViewType[entry.key] = index
            delegatesByViewType.append(index, entry.value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Builder{
        private val delegates =
            mutableMapOf<KClass<*>, ItemDelegate<Any, RecyclerView.ViewHolder>>()

        fun <M : Any, H : RecyclerView.ViewHolder> register(modelClass: KClass<M>, delegate: ItemDelegate<M, H>) : Builder{
            // Registering the same class twice keeps only the last delegate.
            delegates[modelClass] = delegate as ItemDelegate<Any, RecyclerView.ViewHolder>
            return this
        }

        fun build() = if (delegates.isEmpty()) throw IllegalArgumentException("At least one delegate need to be added") else DelegateAdapter(delegates)
    }

    fun insertItem(index: Int, newItem: Any) {
        items.add(index, newItem)
        notifyItemInserted(index)
    }

    fun addItem(newItem: Any) {
        items.add(newItem)
        notifyItemInserted(items.size - 1)
    }

    fun addItems(newItems: List<Any>) {
        val oldSize = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(oldSize, newItems.size)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes only the first equal item, and an item that is not in the list leaves everything
     * unchanged.
     */
    fun removeItem(item: Any) {
        val itemPos = items.indexOf(item)
        val sizeOfItems = items.size

        if (itemPos < 0 || sizeOfItems <= itemPos) return

        items.removeAt(itemPos)
        notifyItemRemoved(itemPos)
    }

    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int) =
        typeToViewType[items[position]::class]
            ?: throw RuntimeException("No delegate found for ${items[position]::class}")


    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesByViewType[getItemViewType(position)]
            .bindViewHolder(holder, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesByViewType[viewType].createViewHolder(parent)
}

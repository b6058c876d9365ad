/*
 * Keeps a growable item list for a DataBinder section. addItems and clearItems notify the binder,
 * but appendItems adds items silently, so callers must notify afterwards. getItems returns the
 * live backing list, so changes made through it also skip notification. A null list is ignored by
 * both add methods.
 */
package ru.torbevik.catalog.header

import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder

abstract class ItemListAdapter<T, VH : RecyclerView.ViewHolder>(dataBindAdapter: DataBindAdapter) :
  DataBinder<VH>(dataBindAdapter) {

  private val items = arrayListOf<T>()

  override fun getItemCount(): Int {
    return items.size
  }

  fun addItems(items: List<T>?) {
    if (items != null) {
      this.items.addAll(items)
      notifyBinderDataSetChanged()
    }
  }

  fun appendItems(items: List<T>?) {
    if (items != null) {
      this.items.addAll(items)
    }
  }

  fun clearItems() {
    items.clear()
    notifyBinderDataSetChanged()
  }

  fun getItem(position: Int): T {
    return items[position]
  }

  fun getItems(): MutableList<T> {
    return items
  }

}

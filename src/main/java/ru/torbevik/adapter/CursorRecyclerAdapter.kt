/*
 * Adapts an Android Cursor to RecyclerView. Subclasses supply readItem, which turns the current
 * row into T, and onBindItem, which draws it. A DataSetObserver on the current cursor keeps the
 * valid flag and the cached items in step: a change rereads every row, and invalidation drops the
 * count to 0. swapCursor moves the observer to the new cursor and returns the old one without
 * closing it.
 */
package ru.torbevik.adapter

import android.database.Cursor
import android.database.DataSetObserver
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * Item data is read from the cursor on construction, on swap and on change; positions are bound from
 * that list, while count and ids come from the live cursor.
 */
abstract class CursorRecyclerAdapter<T : Any, VH : RecyclerView.ViewHolder>(private var cursor: Cursor?) : RecyclerView.Adapter<VH>() {

    /**
     * While false, getItemCount returns 0 and getItemId returns 0.
     */
    private var valid: Boolean = cursor != null

    /**
     * Is -1 when there is no cursor or no _id column, because getColumnIndex returns -1 there,
     * unlike the getColumnIndexOrThrow used in swapCursor.
     */
    private var idColumn = cursor?.getColumnIndex("_id") ?: -1

    private var items: MutableList<T> = mutableListOf()

    private val observer: DataSetObserver = CursorObserver()

    override fun setHasStableIds(hasStableIds: Boolean) {
        // Whatever argument is passed, true is used, so ids from the _id column stay stable.
        super.setHasStableIds(true)
    }

    init {
        cursor?.let {
            it.registerDataSetObserver(observer)
            items = readItems(it)
        }
    }

    override fun getItemCount(): Int {
        return if (valid) cursor?.count ?: 0 else 0
    }

    override fun getItemId(position: Int): Long {
        // Returns 0 when the adapter is invalid, has no cursor or cannot move to the position.
        return if (valid && cursor != null && cursor?.moveToPosition(position) == true) {
            cursor!!.getLong(idColumn)
        } else 0
    }

    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        // Binds from the cached list, not from the cursor's current row.
        onBindItem(viewHolder, position, items[position])
    }

    abstract fun onBindItem(viewHolder: VH, position: Int, item: T)

    abstract fun readItem(cursor: Cursor): T

    private fun readItems(cursor: Cursor): MutableList<T> {
        val items = mutableListOf<T>()
        // Rewinds to before the first row so that moveToNext starts at row 0, wherever the cursor
        // was left.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            items.add(readItem(cursor))
        }

        // Logs every item's toString at debug level.
        Timber.d("Items: ${items.joinToString()}")

        return items
    }

    fun updateItem(item: T) {
        // Found by equality; an item that is not in the list is ignored.
        val updateIndex = items.indexOfFirst { it == item }

        if (updateIndex < 0) {
            return
        }

        items[updateIndex] = item
        notifyItemChanged(updateIndex)
    }

    fun swapCursor(newCursor: Cursor?): Cursor? {
        val oldCursor = cursor

        if (newCursor == oldCursor) {
            // Passing the current cursor changes nothing and returns null.
            return null
        }

        // The old cursor stops notifying this adapter before the new one is set up.
        oldCursor?.unregisterDataSetObserver(observer)

        if (newCursor != null) {
            newCursor.registerDataSetObserver(observer)
            // Throws if the new cursor has no _id column.
            idColumn = newCursor.getColumnIndexOrThrow("_id")
            valid = true
            notifyDataSetChanged()
            items = readItems(newCursor)
        } else {
            idColumn = -1
            valid = false
            notifyDataSetChanged()
            items = mutableListOf()
        }

        cursor = newCursor
        // The old cursor is returned unclosed, so the caller decides whether to close it.
        return oldCursor
    }

    private inner class CursorObserver : DataSetObserver() {

        override fun onChanged() {
            super.onChanged()
            // Change events revalidate, reread the cached item list and redraw.
            valid = true
            cursor?.let { items = readItems(it) }
            notifyDataSetChanged()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            // Only clears valid; the cached items stay until the next change or swap.
            valid = false
            notifyDataSetChanged()
        }

    }
}

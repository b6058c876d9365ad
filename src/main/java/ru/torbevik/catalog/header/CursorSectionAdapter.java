/*
 * Binder whose rows come from an Android Cursor. The row count is the cursor's count, and each row
 * is read by moving the cursor to it and passing the cursor to the subclass's readItem.
 */
package ru.torbevik.catalog.header;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

abstract class CursorSectionAdapter<T,VH extends RecyclerView.ViewHolder> extends com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder<VH> {

        private Cursor cursor;

        CursorSectionAdapter(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter parent) {
            super(parent);
        }

    @Override
    public int getItemCount() {
        // With no cursor set yet, the binder has no rows.
        return cursor != null ? cursor.getCount() : 0;
    }

        protected T getItem(int position) {
            cursor.moveToPosition(position);
            return readItem(cursor);
        }

        protected abstract T readItem(Cursor cursor);

        public void swapCursor(Cursor cursor) {
            // The previous cursor is closed when it is replaced, so callers must not use it after
            // swapping.
            if (this.cursor != null) this.cursor.close();
            this.cursor = cursor;
            notifyBinderDataSetChanged();
        }

}

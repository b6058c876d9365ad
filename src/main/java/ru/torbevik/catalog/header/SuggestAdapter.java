/*
 * Binder that lists suggestion strings from a cursor and reports each tap as an automatic
 * suggestion.
 */
package ru.torbevik.catalog.header;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.R;

class SuggestAdapter extends CursorSectionAdapter<String, SuggestAdapter.SuggestHolder> {
    public interface Listener {
        void onSuggestionClick(String suggestion, boolean auto);
    }

    static class SuggestHolder extends RecyclerView.ViewHolder {
        TextView label;

        public SuggestHolder(View itemView) {
            super(itemView);
            // The catalog_item_suggest layout must contain this id, or binding fails on null.
            this.label = (TextView) itemView.findViewById(R.id.catalog_item_suggest);
        }
    }

    private Listener listener;

    public SuggestAdapter(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter parent, Listener listener) {
        super(parent);
        this.listener = listener;
    }

    @Override
    public SuggestHolder newViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalog_item_suggest, parent, false);
        return new SuggestHolder(root);
    }

    @Override
    public void bindViewHolder(SuggestHolder holder, int position) {
        // getItem moves the shared cursor to this position before reading, so each bind reads its
        // own row.
        final String suggestion = getItem(position);
        holder.label.setText(suggestion);
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps always pass auto as true.
                if (listener != null) listener.onSuggestionClick(suggestion, true);
            }
        });
    }

    @Override
    protected String readItem(Cursor cursor) {
        // Reads the suggestion column of the current row. The cursor must have a column with that
        // name, because getColumnIndex returns -1 when the column is absent.
        return cursor.getString(cursor.getColumnIndex("suggestion"));
    }
}

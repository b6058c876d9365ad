/*
 * Holds the item list behind a RecyclerView adapter and offers add, clear and replace operations
 * that notify the view of changes. The list is kept by reference and may be null, and each method
 * treats null as empty.
 */
package ru.torbevik.adapter.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void addAll(List<T> items) {
        addItems(items, true);
    }

    public void addItems(List<T> items, boolean notify) {
        // Null or empty input changes nothing and sends no notification, and a null list is
        // replaced by a new ArrayList first.
        if (items != null && items.size() > 0) {
            if (this.items == null)
                this.items = new ArrayList<>();

            this.items.addAll(items);
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Always the raw list size, unlike getItemCount, which subclasses such as HeaderAdapter
     * enlarge with header rows.
     */
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    public List<T> getItems() {
        return items;
    }

    public boolean hasItems() {
        return getItems() != null && getItems().size() > 0;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}

package ru.torbevik.ui.adapters.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter with a single view type, 0. setItems stores the given list reference without
 * notifying, and a null list counts as zero items.
 */
public abstract class ObjectListAdapter<T> extends StableIdAdapter {

    protected List<T> items = new ArrayList<>();

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}

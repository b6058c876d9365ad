package ru.torbevik.ui.adapters.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Uses each row's position as its item id, so ids follow positions, not items.
 */
public abstract class StableIdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public long getItemId(int position) {
        return position;
    }

}

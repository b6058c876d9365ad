/*
 * Splits binding and view creation into header and item paths, choosing by whether HeaderTypes
 * reports a view type as a header. Subclasses supply both paths and can remap adapter positions
 * through toDataPosition before item binding.
 */
package ru.torbevik.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseHeaderAdapter<T> extends BaseListAdapter<T> {

    public BaseHeaderAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Identity here, and subclasses with leading rows subtract them.
     */
    protected int toDataPosition(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type, so header holders get the raw adapter position and
        // item holders get the remapped one.
        if (HeaderTypes.isHeaderType(holder.getItemViewType()))
            bindHeader(holder, position);
        else
            bindItem(holder, toDataPosition(position));
    }

    protected abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindHeader(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (HeaderTypes.isHeaderType(viewType))
            return createHeaderItemViewHolder(parent, viewType);
        else
            return createItemViewHolder(parent, viewType);
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder createHeaderItemViewHolder(ViewGroup parent, int viewType);

}

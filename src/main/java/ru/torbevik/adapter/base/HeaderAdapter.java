/*
 * Places one header row at adapter position 0 with view type Integer.MAX_VALUE and shifts every
 * data position by headerCount. getItemCount, getItemViewType and onCreateViewHolder are final, so
 * subclasses supply only getItemType, the header holder and the item holders. Binding flows
 * through BaseHeaderAdapter into bindHeader or bindItem.
 */
package ru.torbevik.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.torbevik.adapter.base.holder.EmptyHolder;

/** Use this class to display some header above all items. This feature is not chunked like paging. */
public abstract class HeaderAdapter<T> extends BaseHeaderAdapter<T> {

    private boolean showHeader = true;

    /**
     * Number of rows before the data, used both for counting rows and for shifting positions.
     */
    private int headerCount = 1;

    private HeaderClickListener headerClickListener;

    protected HeaderAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    protected int toDataPosition(int position) {
        super.toDataPosition(position);
        // Example: adapter position 3 maps to data index 2.
        return position - headerCount;
    }

    protected abstract int getItemType(int position);

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int position) {
        // The listener is called on every bind of the header and receives the header's view.
        if (holder.getItemViewType() == Integer.MAX_VALUE) {
            renderHeader((EmptyHolder) holder);
            HeaderClickListener listener = headerClickListener;
            if (listener != null) {
                listener.onHeaderClick(holder.itemView);
            }
        } else
            bindItem(holder, position - headerCount);
    }

    protected abstract void renderHeader(EmptyHolder holder);

    @Override
    protected RecyclerView.ViewHolder createHeaderItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MAX_VALUE)
            return createHeaderViewHolder(parent);
        else
            return createHeaderItemViewHolder(parent, viewType);
    }

    protected abstract EmptyHolder createHeaderViewHolder(ViewGroup parent);

    public void setHeaderClickListener(HeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    @Override
    public final int getItemCount() {
        // An empty or null list still yields 1, so the header always has a row.
        return super.getItemCount() + headerCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // Any other position is shifted back by headerCount before asking the subclass for its
        // type.
        if (position == 0 && showHeader)
            return Integer.MAX_VALUE;
        else
            return getItemType(position - headerCount);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MAX_VALUE)
            return createHeaderViewHolder(parent);
        else
            return createItemViewHolder(parent, viewType);
    }

}

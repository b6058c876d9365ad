/*
 * Lists genres under one static header through HeaderAdapter, which reserves position 0 and shifts
 * data positions. Each row is a GenreViewHolder built with the click listener and the icon and
 * counter flags, then bound to its GenreShort.
 */
package ru.torbevik.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.torbevik.R;
import ru.torbevik.context.ContextKt;
import ru.torbevik.net.model.GenreShort;
import ru.torbevik.adapter.base.HeaderAdapter;
import ru.torbevik.adapter.base.holder.EmptyHolder;
import ru.torbevik.ui.holder.GenreViewHolder;

public class GenreAdapter extends HeaderAdapter<GenreShort> {

    public interface GenreClickListener {
        void onGenreClick(GenreShort genre);
    }

    private GenreClickListener listener;
    private boolean showIcon;
    private boolean showCounter;

    public GenreAdapter(Context context, List<GenreShort> items, GenreClickListener listener, boolean showIcon, boolean showCounter) {
        super(context, items);
        this.listener = listener;
        this.showIcon = showIcon;
        this.showCounter = showCounter;
    }

    @Override
    protected int getItemType(int position) {
        // One item type for all genres, while HeaderAdapter reserves Integer.MAX_VALUE for the
        // header.
        return 0;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // position is already a data index: adapter position 3 arrives here as 2 after the header
        // offset.
        final GenreShort genre = items.get(position);

        GenreViewHolder viewHolder = (GenreViewHolder) holder;
        viewHolder.bind(genre);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return GenreViewHolder.create(parent, listener, showIcon, showCounter);
    }

    /**
     * Left empty because the header layout needs no data.
     */
    @Override
    protected void renderHeader(EmptyHolder emptyHolder) {
    }

    @Override
    protected EmptyHolder createHeaderViewHolder(ViewGroup parent) {
        return new EmptyHolder(ContextKt.layoutInflater(parent.getContext()).inflate(R.layout.header_genre, parent, false));
    }
}

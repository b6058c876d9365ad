/*
 * Feeds booksets into a paged RecyclerView list: PagingAdapter asks loadPage for further pages,
 * and loadPage fetches each one from the network service and wraps it in a DataChunk. Both
 * constructors store the display options, make loadedCount the page size, and set the LOADING
 * status before calling updateFooter.
 */
package ru.torbevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.torbevik.MyBookApplication;
import ru.torbevik.R;
import ru.torbevik.gang018.views.FooterView;
import ru.torbevik.gang018.views.book.BooksetView;
import ru.torbevik.listener.BooksetListener;
import ru.torbevik.net.model.Bookset;
import ru.torbevik.catalog.adapter.chunk.DataChunk;
import ru.torbevik.catalog.adapter.chunk.LoadStatus;
import ru.torbevik.catalog.adapter.chunk.PagingAdapter;

public class BooksetAdapter extends PagingAdapter<Bookset> {

    /**
     * Serves as the page size and as the base offset past the initial items.
     */
    private int loadedCount = 10;

    private int displayMode;
    private boolean showDetails;
    private boolean showCover;

    private BooksetListener booksetListener;

    public BooksetAdapter(Context context, List<Bookset> items, int displayMode, boolean showDetails, boolean showCover) {
        super(context, items);

        this.displayMode = displayMode;
        this.showDetails = showDetails;
        this.showCover = showCover;

        // With null items, loadedCount keeps its default of 10 and setPageSize is not called.
        if (items != null) {
            loadedCount = items.size();
            setPageSize(loadedCount);
        }

        setStatus(LoadStatus.LOADING);
        updateFooter();
    }

    public BooksetAdapter(Context context, PagingAdapter.Page<Bookset> page, int displayMode, boolean showDetails, boolean showCover) {
        super(context, page);

        this.displayMode = displayMode;
        this.showDetails = showDetails;
        this.showCover = showCover;

        // Takes whatever page size the superclass holds after receiving the page.
        loadedCount = getPageSize();
        setPageSize(loadedCount);

        setStatus(LoadStatus.LOADING);
        updateFooter();
    }

    /**
     * Example: loadedCount 10 and page size 10 put page 2 at 10 + 2 * 10 = 30.
     */
    private int getOffset(int pageNumber) {
        return loadedCount + pageNumber * getPageSize();
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        BooksetViewHolder viewHolder = (BooksetViewHolder) holder;
        Bookset bookset = items.get(position);
        viewHolder.booksetView.bind(bookset, displayMode, showDetails, showCover);
        // Set on every bind, so a view takes the listener that is current when it is bound.
        viewHolder.booksetView.setBooksetListener(booksetListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BooksetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookset, parent, false));
    }

    @Override
    protected DataChunk<Bookset> loadPage(int position) {
        // blockingFirst waits on the calling thread, and any exception becomes an ERROR chunk with
        // no items instead of propagating.
        try {
            List<Bookset> booksets =
                    MyBookApplication
                            .getInstance()
                            .getNetworkService()
                            .getBooksets("base", loadedCount, getOffset(position))
                            .blockingFirst();
            return new DataChunk<>(position, booksets, DataChunk.ChunkStatus.OK);
        } catch (Exception e) {
            return new DataChunk<>(position, null, DataChunk.ChunkStatus.ERROR);
        }
    }

    @Override
    protected void styleFooter(FooterView footerView) {
        super.styleFooter(footerView);
        // Keeps the base footer styling and replaces only the text shown for an empty list.
        footerView.setEmptyText(R.string.citations_footer_none);
    }

    @Override
    protected int getContentViewType(int position) {
        // All rows share one view type.
        return 0;
    }

    public void setBooksetListener(BooksetListener booksetListener) {
        this.booksetListener = booksetListener;
    }

    public static class BooksetViewHolder extends RecyclerView.ViewHolder {
        BooksetView booksetView;

        public BooksetViewHolder(View itemView) {
            super(itemView);
            // Found once per holder, so every bind reuses it.
            booksetView = (BooksetView) itemView.findViewById(R.id.item_bookset_bv_bookset);
        }
    }
}

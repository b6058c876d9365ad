/*
 * Adapter base that adds a footer row after the base adapter's rows and fetches further chunks of
 * data on a background AsyncTask. A load starts in startLoad, either from the ScrollListener,
 * which the caller must attach to the RecyclerView, or from a reload in the footer. startLoad
 * calls the subclass's loadPage for the current page index. onPageLoaded appends the returned
 * chunk and advances the index, and resolveStatus turns the chunk into a LoadStatus that drives
 * the footer view and the optional StatusListener. The loading flag, the status and the page index
 * are shared by the task callbacks, the scroll listener and the public setters.
 */
package ru.torbevik.catalog.adapter.chunk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import ru.torbevik.R;
import ru.torbevik.adapter.base.BaseHeaderAdapter;
import ru.torbevik.adapter.base.holder.FooterHolder;
import ru.torbevik.gang018.views.FooterView;

/**
 * Adapter provides footer item with automatic paging.
 *
 * @param <T> type of data items
 */
public abstract class PagingAdapter<T> extends BaseHeaderAdapter<T> {

    /**
     * View type of the footer row. createHeaderItemViewHolder sends this value to
     * createFooterHolder, so getContentViewType must not return it.
     */
    private static final int FOOTER = Integer.MAX_VALUE - 1;
    private FooterHolder footerHolder;
    /**
     * The most recent load task. startLoad replaces it on every call, and only cancelLoad uses it.
     */
    private AsyncTask<Void, String, DataChunk<T>> loadTask = null;
    /**
     * Index of the next page to request. It rises by one only for chunks that carry data, so after
     * an ERROR chunk the next load asks for the same page.
     */
    private int page = 0;
    private int pageSize = 20;
    @SuppressWarnings({"WeakerAccess", "unused"})
    public boolean autoLoad = true;
    private StatusListener statusListener;
    /**
     * Item cap for paging, where 0 means no cap. resolveStatus reports FULL once getDataCount()
     * equals a positive cap.
     */
    private int loadThreshold = 0;
    /**
     * True from onPreExecute until onPostExecute or cancelLoad. It is volatile and read by
     * onScrolled, so a scroll does not start a second task while one runs.
     */
    private volatile boolean loading = false;
    /**
     * Load status.
     */
    private LoadStatus status = LoadStatus.MORE;
    private FooterListener footerListener = new FooterListener() {
        @Override
        public void onRetry() {
        }

        @Override
        public void onReload() {
            reload();
        }
    };
    private ScrollListener scrollListener;

    public PagingAdapter(Context context, List<T> items) {
        super(context, items);
        this.page = 0;
        // The initial list length becomes the page size, so with a list of 20 any later chunk
        // under 20 counts as the last one. An empty list gives 0, and then every non-empty chunk
        // resolves to MORE.
        this.pageSize = items.size();
        this.scrollListener = new ScrollListener();
    }

    public PagingAdapter(Context context, Page<T> page) {
        super(context, page.getItems());
        // The Page offset is stored as a page index, which matches what getPageResult writes back.
        this.page = page.getOffset();
        this.pageSize = page.getLimit();
        this.scrollListener = new ScrollListener();
    }

    /**
     * On auto load status changed.
     *
     * @param autoLoad true if auto load started
     */
    public void onAutoLoadChanged(boolean autoLoad) {
        // nothing
    }

    /**
     * Loads data for the given page. Called on background thread.
     * Note: this call should not return partial chunks (0 < size < {@code pageSize})
     * because it would be treated as last chunk and prevent to load other chunks.
     *
     * @param page index of the page to load
     * @return loaded chunk
     */
    @WorkerThread
    protected abstract DataChunk<T> loadPage(int page);

    protected abstract int getContentViewType(int position);

    /**
     * This runs after onPageLoaded has appended the chunk, so getDataCount() already includes it.
     * With pageSize 20: no items anywhere and chunk number 0 gives EMPTY; a 7-item chunk gives
     * FULL and sets loadThreshold to the current getItemCount(); a 20-item chunk gives LOADING; a
     * larger chunk gives MORE. FULL also wins whenever a positive loadThreshold equals the data
     * count.
     */
    private LoadStatus resolveStatus(DataChunk<T> result) {
        int resultSize = result.getSize();
        if (resultSize == 0 && result.getNumber() == 0 && (getDataCount() == 0)) {
            return LoadStatus.EMPTY;
        } else if ((resultSize >= 0 && resultSize < pageSize) ||
                loadThreshold > 0 && getDataCount() == loadThreshold) {
            loadThreshold = getItemCount();
            return LoadStatus.FULL;
        } else if (resultSize == pageSize) {
            return LoadStatus.LOADING;
        } else {
            return LoadStatus.MORE;
        }

    }

    /**
     * Load next page if auto load enabled and requested by enabled scroll listener.
     *
     * @param enabled flag to enable load
     */
    private void loadIfAutoEnabled(boolean enabled) {
        // Both the scroll listener's enabled flag and the public autoLoad field must be true. If
        // either one is off, automatic paging stops.
        if (enabled && autoLoad) {
            startLoad();
        }
    }

    /**
     * OK chunks get their status from resolveStatus, and FULL switches off the scroll listener so
     * no further pages are requested. ERROR becomes RELOAD, which lets the footer offer onReload.
     * Other chunk statuses leave the status as it was. The footer is refreshed in every case.
     */
    private void handleResult(DataChunk<T> result) {
        switch (result.getStatus()) {
            case OK:
                status = resolveStatus(result);
                if (status == LoadStatus.FULL || status == LoadStatus.DISABLED) {
                    scrollListener.setEnabled(false);
                }
                break;
            case ERROR:
                status = LoadStatus.RELOAD;
                break;
        }

        updateFooter();
    }

    /**
     * Load items for next page.
     */
    private void startLoad() {
        // A fresh AsyncTask is built on each call, because an AsyncTask instance can execute only
        // once. Every callback except doInBackground runs on the main thread.
        loadTask = new AsyncTask<Void, String, DataChunk<T>>() {

            @Override
            protected DataChunk<T> doInBackground(Void... params) {
                // Reads page on the worker thread. onPageLoaded advances it only after this call
                // returns.
                return loadPage(page);
            }

            @Override
            protected void onPostExecute(DataChunk<T> result) {
                super.onPostExecute(result);
                loading = false;

                if (isCancelled()) {
                    return;
                }
                onPageLoaded(result);


                if (statusListener != null) {
                    // The listener sees the status that resolveStatus produced, for example
                    // LOADING after a full page.
                    statusListener.onStatusChanged(PagingAdapter.this.getStatus());
                }
            }

            @Override
            protected void onCancelled() {
                // After cancelLoad, AsyncTask calls this instead of onPostExecute once
                // doInBackground returns. The synthetic chunk carries null data and the ERROR
                // status, so handleResult sets RELOAD in place of the DISABLED that cancelLoad
                // showed.
                super.onCancelled();
                // treat as error
                onPageLoaded(new DataChunk<>(-1, null, DataChunk.ChunkStatus.ERROR));
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The flag and status are set on the main thread before doInBackground starts, so
                // a scroll during the load sees loading as true.
                loading = true;
                setStatus(LoadStatus.LOADING);
                if (statusListener != null) {
                    statusListener.onLoadStarted();
                }
            }
        };

        loadTask.execute();
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int position) {
        // The base adapter hands the footer row to this method, so any holder routed here must be
        // a FooterHolder. The holder is kept so that updateFooter can push later status changes to
        // it.
        footerHolder = (FooterHolder) holder;
        updateFooter();
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            return createFooterHolder(parent);
        }
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Cancel loading process if required
     */
    public void cancelLoad() {
        // Does nothing before the first load. Otherwise it interrupts the task and shows DISABLED
        // until onCancelled replaces that status.
        if (loadTask != null) {
            loadTask.cancel(true);
            loading = false;
            status = LoadStatus.DISABLED;
            updateFooter();
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public LoadStatus getStatus() {
        return status;
    }

    /**
     * Get page result containing current pagination state and loaded items.
     * Note: Results contain current chunk progress, so it can not be relied on
     * when loading is in progress.
     *
     * @return current page state with its items
     */
    public Page<T> getPageResult() {
        // page counts the loaded pages, so the result can seed the Page constructor to resume at
        // the same point.
        return new Page<>(page, pageSize, getItems());
    }

    @Override
    public int getItemCount() {
        // Plus footer
        return super.getItemCount() + 1;
    }

    protected RecyclerView.ViewHolder createFooterHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_fetcher, parent, false);
        FooterHolder holder = new FooterHolder(root);
        // Counts are set here at creation, and bindHeader and updateFooter refresh them later.
        holder.setCounts(getDataCount(), loadThreshold);
        return holder;
    }

    protected void onPageLoaded(DataChunk<T> result) {
        // Items are appended and the page index advanced only for chunks with data. handleResult
        // then runs for every chunk.
        if (result.hasData()) {
            addAll(result.getData());
            page++;
        }
        handleResult(result);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last row because getItemCount adds one. With 40 base rows,
        // position 40 is the footer.
        boolean footer = position == getItemCount() - 1;
        if (footer) {
            return FOOTER;
        }
        toDataPosition(position);
        return getContentViewType(position);
    }


    public void reload() {
        // The page index is unchanged, so after an ERROR the same page is fetched again.
        this.status = LoadStatus.LOADING;
        updateFooter();
        startLoad();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Sets listener for paging status changes.
     *
     * @param statusListener listener to notify
     */
    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Sets status to adapter.
     *
     * @param status new load status
     */
    public void setStatus(LoadStatus status) {
        this.status = status;
    }

    /**
     * Set load threshold to stop paging.
     *
     * @param loadThreshold count
     */
    public void setLoadThreshold(int loadThreshold) {
        this.loadThreshold = loadThreshold;
        // Paging is switched off at once if the list already meets the cap. A cap of 0 always
        // switches it off, because any list size is at least 0.
        if (items.size() >= loadThreshold) {
            // disable scroll listener immediately
            scrollListener.setEnabled(false);
        }
        updateFooter();

    }

    protected void styleFooter(FooterView footer) {
        footer.setOnlyProgress(false);
        footer.setReloadText(R.string.v2_view_footer_reload);
    }

    /**
     * Does nothing until bindHeader has stored the footer holder. After that, each call restyles
     * the footer and pushes the status, the counts and the reload listener to it.
     */
    protected void updateFooter() {
        if (footerHolder != null) {
            LoadStatus status = getStatus();
            FooterView footer = footerHolder.getFooter();
            styleFooter(footer);
            footerHolder.setFooterStatus(status);
            footerHolder.setCounts(getDataCount(), loadThreshold);
            footerHolder.bindFooterListener(footerListener);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ScrollListener extends RecyclerView.OnScrollListener {
        private boolean enabled = true;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Assumes a LinearLayoutManager; any other layout manager type fails this cast.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int visibleItemCount = recyclerView.getChildCount();
            int firstVisibleItem = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // A load starts when the total item count minus the attached children is at most the
            // last visible position plus up to 5. For example, with 41 items, 10 children, last
            // visible 27 and pageSize 20: 31 <= 32, so a load starts.
            int visibleThreshold = Math.min(pageSize, 5);

            if (!loading
                    && firstVisibleItem - visibleItemCount <=
                    lastVisibleItem + visibleThreshold) {
                loadIfAutoEnabled(isEnabled());
            }
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * handleResult on FULL and setLoadThreshold set this to false, and nothing in this class
         * sets it back to true.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

    }

    /**
     * Commonly used page structure.
     *
     * @param <H> Entity type.
     */
    public static class Page<H> implements Serializable {

        /**
         * Holds a page index, as PagingAdapter uses it, not an item offset.
         */
        private int offset;
        private int limit;
        private List<H> items;

        public Page(int offset, int limit, List<H> items) {
            this.offset = offset;
            this.limit = limit;
            this.items = items;
        }

        public int getOffset() {
            return offset;
        }

        public int getLimit() {
            return limit;
        }

        public List<H> getItems() {
            return items;
        }
    }
}

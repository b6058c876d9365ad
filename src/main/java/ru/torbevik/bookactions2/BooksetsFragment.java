/*
 * Shows booksets in a grid whose column count depends on device type and orientation. The last
 * page of booksets is kept in a static field shared by all instances: onPause saves it from the
 * adapter, and onResume either rebuilds an adapter from it or, when it is null, starts the bookset
 * loader. A finished load builds the adapter, wires bookset clicks, a status listener that shows
 * an offline snackbar on RELOAD, and span sizes, then destroys the loader. Pull-to-refresh and
 * user-change events clear the main booksets table in the background and then reload.
 */
package ru.torbevik.bookactions2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import ru.torbevik.R;
import ru.torbevik.eventbus.UserChangedEvent;
import ru.torbevik.adapter.BooksetAdapter;
import ru.torbevik.catalog.adapter.chunk.LoadStatus;
import ru.torbevik.catalog.adapter.chunk.PagingAdapter;
import ru.torbevik.catalog.adapter.chunk.StatusListener;
import ru.torbevik.gang018.activities.MainActivity;
import ru.torbevik.gang018.activities.base.RecyclerListFragment;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.gang018.utils.MybookDatabaseHelper;
import ru.torbevik.data2.BooksetLoader;
import ru.torbevik.loader.base.LoadResult;
import ru.torbevik.navigation2.Screen;
import ru.torbevik.net.model.Bookset;
import ru.torbevik.tools.layout.NpaGridLayoutManager;
import ru.torbevik.ui.common.decoration.GridSpacingItemDecoration;
import ru.torbevik.ui.views.StatusView;

public class BooksetsFragment extends RecyclerListFragment implements LoaderManager.LoaderCallbacks<LoadResult>,
                                                                      StatusView.ActionListener {

    /**
     * Static, so it outlives this fragment and is shared across instances. clearCache sets it to
     * null, which makes the next onResume load through the loader instead of reusing the saved
     * page.
     */
    private static PagingAdapter.Page<Bookset> cachedBooksets;
    private BooksetAdapter adapter;

    private Snackbar snackbar;
    /**
     * Pixel size of category_content_padding, read in onCreate. It is used both as the margin on
     * each side of the screen and as the gap between columns.
     */
    private int padding;

    public static void clearCache() {
        cachedBooksets = null;
    }

    /**
     * Clears the table on a background thread through AppUtils.executeParallel. The reload starts
     * in onPostExecute on the main thread, so it begins only after the clear has finished.
     */
    private void reloadAfterCacheClear() {
        AsyncTask<Void, Void, Object> asyncTask = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Void doInBackground(final Void... params) {
                MybookDatabaseHelper.MainBooksetsDao.clearTable(getContext());
                return null;
            }

            @Override
            protected void onPostExecute(final Object o) {
                super.onPostExecute(o);
                onRefreshData();
            }
        };
        AppUtils.executeParallel(asyncTask);
    }

    /**
     * Builds a new indefinite snackbar and stores it; showSnackbar is what displays it. The action
     * reads the adapter field when clicked, so it reloads whichever adapter is current at that
     * moment.
     */
    private void showOfflineSnackbar() {
        Snackbar snackbar = Snackbar.make(getRecyclerView(), R.string.snackbar_internet_msg, 
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.snackbar_internet_action, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (adapter != null) {
                    adapter.reload();
                }
            }
        });
        this.snackbar = snackbar;
    }

    /**
     * Removes the gaps between columns from the usable width, then splits the rest evenly with
     * integer division rounding down. Example: screen 1080 and padding 20 give width 1040; with 4
     * columns that is (1040 - 3 * 20) / 4 = 245.
     */
    private int computeColumnWidth(final int width, final int spanCount, final int spacing) {
        return (width - spacing * (spanCount - 1)) / spanCount;
    }

    /**
     * Phone: 1 column in portrait and 2 in landscape; otherwise 2 in portrait and 4 in landscape.
     * The same count feeds the layout manager, span lookup, column width and spacing decoration.
     */
    private int getSpanCount() {
        if (isPhone()) {
            return isPortrait() ? 1 : 2;
        } else {
            return isPortrait() ? 2 : 4;
        }
    }

    private void dismissSnackbar() {
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    /**
     * Padding is subtracted on both sides before the columns are sized; onResume repeats the same
     * calculation for the cached page.
     */
    private void showBooksets(final List<Bookset> bookSets) {
        int width = AppUtils.getScreenWidth() - (2 * padding);
        int spanCount = getSpanCount();
        final int columnWidth = computeColumnWidth(width, spanCount, padding);
        this.adapter = new BooksetAdapter(getContext(), bookSets, columnWidth, isPhone(), 
                isPortrait());
        setupAdapter(this.adapter);
    }

    /**
     * Delivered on the main thread by the event bus. A user change is treated like
     * pull-to-refresh: the stored booksets table is cleared before the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChangedEvent(final UserChangedEvent event) {
        this.onRefresh();
    }

    /**
     * The bookset id goes under both source_id and id, source_type is fixed to bookset, and the
     * object itself goes under BOOKSET. If the fragment has no activity, getActivity returns null
     * and nothing opens.
     */
    private void openBookset(final Bookset bookset) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            Bundle args = new Bundle();
            args.putString("source_type", "bookset");
            args.putLong("source_id", bookset.id);
            args.putLong("id", bookset.id);
            args.putSerializable("BOOKSET", bookset);

            activity.openScreenWithArgs(Screen.BOOKSET, args);
        }
    }

    public static BooksetsFragment newInstance() {
        return new BooksetsFragment();
    }

    /**
     * Same span rule as in BlockBooksFragment: view type 0 fills 1 column, 2147483646 fills all
     * spanCount columns, and any other type returns -1.
     */
    private void setupSpanSize(final RecyclerView.Adapter recyclerAdapter, final GridLayoutManager layoutManager, 
            final int spanCount) {
        layoutManager.setSpanCount(spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                int itemViewType = recyclerAdapter.getItemViewType(position);
                if (itemViewType != 0) {
                    // view type 2147483646 spans the whole row
                    if (itemViewType != 2147483646) {
                        return -1;
                    }
                    return spanCount;
                }
                return 1;
            }
        });
    }

    /**
     * Wires the listeners, attaches the adapter, then sets span sizes on the current layout
     * manager; the cast expects the grid manager that createLayoutManager supplies.
     */
    private void setupAdapter(final BooksetAdapter adapter) {
        // User interactions
        adapter.setBooksetListener(this::openBookset);

        adapter.setStatusListener(new StatusListener() {
            @Override
            public void onStatusChanged(final LoadStatus status) {
                // Only RELOAD gets a response: it rebuilds the offline snackbar and shows it.
                // Other statuses are ignored, and onLoadStarted does nothing.
                if (status == LoadStatus.RELOAD) {
                    showOfflineSnackbar();
                    showSnackbar();
                }
            }

            @Override
            public void onLoadStarted() {

            }
        });

        // setOnScrollListener keeps a single listener, so the new adapter's scroll listener
        // replaces the one set for an earlier adapter.
        getRecyclerView().setOnScrollListener(this.adapter.getScrollListener());

        setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = getLinearLayoutManager();
        setupSpanSize(adapter, (GridLayoutManager) layoutManager, getSpanCount());
        updateViewState();
    }

    private void showSnackbar() {
        if (this.snackbar != null) {
            this.snackbar.show();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because onResume, createItemDecorations and the column width need it before
        // any load finishes.
        padding = getResources().getDimensionPixelSize(R.dimen.category_content_padding);
        setHasCustomStyle(true);
    }

    @Override
    public void updateVisibility(final boolean forceEmpty) {
        // The list is shown only when the view and adapter exist, the item count is above zero and
        // hasItems is true; otherwise the status area shows the done-empty status. forceEmpty then
        // overrides either outcome with the plain empty status.
        if (this.recyclerView == null 
                || this.adapter == null 
                || this.adapter.getItemCount() == 0 
                || !this.adapter.hasItems()) {
            setViewVisible(this.recyclerView, false);
            setViewVisible(this.refreshLayout, false);
            setViewVisible(this.statusRefreshLayout, true);
            setStatus(StatusView.FACTORY.getListeningDoneEmpty());
        } else {
            setViewVisible(this.recyclerView, true);
            setViewVisible(this.refreshLayout, true);
            setViewVisible(this.statusRefreshLayout, false);
            setStatus(StatusView.FACTORY.getLoadingStatus());
        }
        if (forceEmpty) {
            setViewVisible(this.recyclerView, false);
            setViewVisible(this.refreshLayout, false);
            setViewVisible(this.statusRefreshLayout, true);
            setStatus(StatusView.FACTORY.getEmptyStatus());
        }
    }

    @Override
    public void onActionClick() {
        onRefreshData();
    }

    @Override
    protected List<RecyclerView.ItemDecoration> createItemDecorations() {
        List<RecyclerView.ItemDecoration> itemDecorations = new ArrayList<>();
        // Spacing uses the same span count and padding as the column width calculation, so gaps
        // and column sizes match.
        itemDecorations.add(new GridSpacingItemDecoration(getSpanCount(), padding, true));
        return itemDecorations;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                   final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(final Context context) {
        // This is the starting span count; setupSpanSize sets it again each time an adapter is
        // attached.
        return new NpaGridLayoutManager(context, getSpanCount());
    }

    @Override
    public void onRefresh() {
        // Stops the pull-to-refresh spinner at once; the loading state is shown later, by
        // onRefreshData, after the table clear.
        stopRefreshing();
        reloadAfterCacheClear();
    }

    @Override
    protected void setupRecyclerView(final RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
    }

    @Override
    protected void onRefreshData() {
        stopRefreshing();
        showLoadingState(true);
        // Starts the loader only when isAdded() holds; otherwise the loading state is shown but no load
        // begins.
        if (isAdded()) {
            LoaderManager.getInstance(this).restartLoader(R.id.loader_booksets, null, this);
        }
    }

    @Override
    public void onPause() {
        // Cancels any page load in progress and copies the adapter's current page into the static
        // cache, so coming back rebuilds the list from it without a load.
        super.onPause();
        dismissSnackbar();
        if (adapter != null) {
            this.adapter.cancelLoad();
            cachedBooksets = this.adapter.getPageResult();
        }
    }

    @Override
    public Loader<LoadResult> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_booksets:
                return new BooksetLoader(getContext());
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes a fresh snackbar on each resume, because onPause dismissed the previous one.
        showOfflineSnackbar();
        if (cachedBooksets == null) {
            onRefreshData();
        } else {
            // Same width calculation as showBooksets, applied to the cached page object instead of
            // a freshly loaded list.
            int width = AppUtils.getScreenWidth() - (2 * padding);
            int spanCount = getSpanCount();
            final int columnWidth = computeColumnWidth(width, spanCount, padding);
            this.adapter = new BooksetAdapter(getContext(), cachedBooksets, columnWidth, 
                    isPhone(), isPortrait());
            setupAdapter(this.adapter);
        }
    }

    @Override
    public void onLoadFinished(final Loader<LoadResult> loader, final LoadResult data) {
        switch (loader.getId()) {
            case R.id.loader_booksets:
                // The result data is cast to List<Bookset> without a check; destroying the loader
                // afterwards keeps this result from being delivered to the fragment again.
                List<Bookset> bookSets = (List<Bookset>) data.getData();
                showBooksets(bookSets);
                LoaderManager.getInstance(this).destroyLoader(R.id.loader_booksets);
                break;
        }
    }

    @Override
    public void onLoaderReset(final Loader<LoadResult> loader) {
    }

    @Override
    public void restoreArguments(final Bundle args) {
        // Restoring arguments always starts a fresh load, whether or not a cached page exists.
        super.restoreArguments(args);
        onRefreshData();
    }
    
}

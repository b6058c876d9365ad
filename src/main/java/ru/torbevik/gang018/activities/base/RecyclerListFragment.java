/*
 * Base fragment for a list screen. A RecyclerView sits in a swipe-refresh layout, and a status
 * view comes with a second refresh layout that is shown in place of the list when it is empty,
 * loading or needs a retry. onCreateView inflates the layout and lets subclasses supply the layout
 * manager, item decorations and the refresh action. Views stay null until then, so the setters and
 * state methods skip what does not exist yet. Callers switch views through applyState,
 * showLoadingState or updateVisibility, which use setViewVisible and setStatus.
 */
package ru.torbevik.gang018.activities.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui2.SwipeRefreshTintKt;

import java.util.List;

import ru.torbevik.R;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.ui.views.Status;
import ru.torbevik.ui.views.StatusView;

public abstract class RecyclerListFragment
        extends BaseDialogFragment
        implements SwipeRefreshLayout.OnRefreshListener, StatusView.ActionListener {

    protected RecyclerView recyclerView;

    /**
     * refreshLayout goes with the list and statusRefreshLayout with the status view, and
     * updateVisibility always shows one and hides the other.
     */
    protected SwipeRefreshLayout refreshLayout;
    protected SwipeRefreshLayout statusRefreshLayout;
    protected StatusView statusView;

    /**
     * Applied to both refresh layouts when they are set up, so a value set before onCreateView
     * still takes effect.
     */
    protected boolean refreshEnabled = true;

    /** Number of items the subclass reports for its list. */
    protected int itemsCount;

    public void setShowOptionsMenu(boolean showOptionsMenu) {
        setHasOptionsMenu(showOptionsMenu);
    }

    /** Keeps the fragment instance (and the adapter it holds) across configuration changes. */
    public void setKeepInstance(boolean keepInstance) {
        setRetainInstance(keepInstance);
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    /**
     * Returns null before onCreateView has created the list.
     */
    @Nullable
    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView != null ? recyclerView.getLayoutManager() : null;
    }

    /** Span sizes of a grid list: one span an item. */
    protected GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.DefaultSpanSizeLookup();
    }

    /** Background sync of the list's data; lists that sync override it. */
    protected void syncBooks() {
    }

    /** Shows the refresh spinner while a sync runs. */
    protected void showSyncProgress() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        if (statusRefreshLayout != null) {
            statusRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Same as updateVisibility(false): shows the list or the empty status, depending on what the
     * adapter holds.
     */
    public void updateViewState() {
        updateVisibility(false);
    }

    /**
     * Отображает или прячет recycler view и показать состояние обновления или пустоты.
     *
     * @param retry - показывать состояние с кнопкой повторить.
     */
    public void updateVisibility(boolean retry) {

        // A missing list, a missing adapter and zero items all count as empty. Example: with an
        // adapter of 3 items and retry true, the list is shown first, then hidden again under the
        // RETRY status.
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {

            setViewVisible(recyclerView, false);
            setViewVisible(refreshLayout, false);
            setViewVisible(statusRefreshLayout, true);
            setStatus(StatusView.getEMPTY());

        } else {
            setViewVisible(recyclerView, true);
            setViewVisible(refreshLayout, true);
            setViewVisible(statusRefreshLayout, false);
            setStatus(StatusView.getHIDE());
        }

        // retry overrides whichever branch ran above.
        if (retry) {
            setViewVisible(recyclerView, false);
            setViewVisible(refreshLayout, false);
            setViewVisible(statusRefreshLayout, true);
            setStatus(StatusView.getRETRY());
        }
    }

    @Nullable
    protected RecyclerView.Adapter getAdapter() {
        if (recyclerView != null) {
            return recyclerView.getAdapter();
        }
        return null;
    }

    @Nullable
    public LinearLayoutManager getLinearLayoutManager() {
        RecyclerView.LayoutManager layoutManager = null;
        if (recyclerView != null) {
            layoutManager = recyclerView.getLayoutManager();
        }
        // GridLayoutManager extends LinearLayoutManager, so grid lists are returned as well. Any
        // other manager gives null.
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        } else {
            return null;
        }
    }

    public int getLayoutResId() {
        return R.layout.fragment_recycler;
    }

    /**
     * The layout from getLayoutResId must contain the status view id, because statusView is used
     * without a null check. The refresh layouts and the list may be absent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        refreshLayout = view.findViewById(R.id.refresh);
        setupRefreshLayout(refreshLayout);

        recyclerView = view.findViewById(getRecyclerId());
        setupRecyclerView(recyclerView);

        statusRefreshLayout = view.findViewById(R.id.refresh_status);
        setupRefreshLayout(statusRefreshLayout);
        
        statusView = view.findViewById(getStatusId());
        statusView.setActionListener(this);

        return view;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Stops both spinners before asking for data, so the pull gesture alone does not leave a
     * spinner running. showSyncProgress can turn them back on.
     */
    @Override
    public void onRefresh() {
        stopRefreshing();
        onRefreshData();
    }

    protected abstract void onRefreshData();

    /**
     * Decorations are added in list order, and a null or empty list adds none.
     */
    protected void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(createLayoutManager(getContext()));

            List<RecyclerView.ItemDecoration> itemDecorations = createItemDecorations();
            if (itemDecorations != null && itemDecorations.size() > 0) {
                for (RecyclerView.ItemDecoration itemDecoration : itemDecorations) {
                    recyclerView.addItemDecoration(itemDecoration);
                }
            }
        }
    }

    protected int getRecyclerId() {
        return R.id.recycler;
    }

    protected int getStatusId() {
        return R.id.status;
    }

    @Nullable
    protected abstract List<RecyclerView.ItemDecoration> createItemDecorations();

    protected abstract RecyclerView.LayoutManager createLayoutManager(Context activity);

    /**
     * The trigger distance is a quarter of the screen height, so 1920 px gives 480 px. Below 4 px
     * the integer division gives 0 and the default distance is kept.
     */
    protected void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setEnabled(refreshEnabled);
            SwipeRefreshTintKt.tintSwipeRefresh(refreshLayout);
            int screenHeight = AppUtils.getScreenHeight();
            int delay = screenHeight / 4;
            //задаем смещение превышение которого вызовет обновление
            if (delay > 0) {
                refreshLayout.setDistanceToTriggerSync(delay);
            }
        }
    }

    protected void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (statusRefreshLayout != null) {
            statusRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Has no effect before onCreateView, because recyclerView is still null.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Only refreshLayout is updated at once. statusRefreshLayout gets the value only when
     * setupRefreshLayout runs for it.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        if (refreshLayout != null) {
            this.refreshLayout.setEnabled(refreshEnabled);
        }
    }

    /**
     * Shows the status layout first. It then shows LOADING when canShow is true, or else the list,
     * empty or retry state.
     */
    public void showLoadingState(boolean canShow) {
        setViewVisible(statusRefreshLayout, true);
        applyState(canShow, false);
    }

    /**
     * Отображает или прячет recycler view и показать состояние обновления или пустоты.
     *
     * @param retry - показывать состояние с кнопкой повторить.
     */
    public void applyState(boolean canShowProgress, boolean retry) {
        // Progress hides only the list, and the refresh layouts keep their current visibility.
        if (canShowProgress) {
            setViewVisible(recyclerView, false);
            setStatus(StatusView.FACTORY.getLOADING());
        } else {
            stopRefreshing();
            updateVisibility(retry);
        }
    }

    protected void setStatus(Status status) {
        if (this.statusView != null) {
            this.statusView.setStatus(status);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no space. Null views are skipped.
     */
    protected void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

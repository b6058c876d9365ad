// Stand-in for com.yarolegovich:discrete-scrollview (not served here): only the members this app calls.
// A horizontal RecyclerView that snaps one item at a time to the centre, reports the centred
// (current) item, its scroll start/end and progress, and lets a transformer style the items.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final List<ScrollStateChangeListener<ViewHolder>> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener<ViewHolder>> onItemChangedListeners = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentItem = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is always a horizontal LinearLayoutManager in this stub, unlike the library,
        // which uses its own layout manager and lets the orientation be set to vertical.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                ViewHolder holder = getViewHolder(currentItem);
                if (newState == SCROLL_STATE_DRAGGING && holder != null) {
                    for (ScrollStateChangeListener<ViewHolder> l : scrollStateChangeListeners) {
                        l.onScrollStart(holder, currentItem);
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                    ViewHolder current = getViewHolder(currentItem);
                    if (current != null) {
                        for (ScrollStateChangeListener<ViewHolder> l : scrollStateChangeListeners) {
                            l.onScrollEnd(current, currentItem);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
                if (dx == 0 || currentItem == NO_POSITION) return;
                int next = dx > 0 ? currentItem + 1 : currentItem - 1;
                // The offset here comes from this one scroll event's dx, not from how far the item
                // has moved overall, so a 20 px step on a 1000 px wide view always reports 0.02;
                // the library instead reports the cumulative progress from -1 to 1 toward the next
                // item.
                float offset = Math.min(1f, Math.abs(dx) / (float) Math.max(1, getWidth()));
                for (ScrollStateChangeListener<ViewHolder> l : scrollStateChangeListeners) {
                    l.onScroll(dx > 0 ? -offset : offset, currentItem, next, getViewHolder(currentItem), getViewHolder(next));
                }
            }
        });
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Nullable
    public ViewHolder getViewHolder(int position) {
        return position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
    }

    @SuppressWarnings("unchecked")
    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        onItemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        currentItem = NO_POSITION;
        post(this::updateCurrentItem);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (currentItem == NO_POSITION) updateCurrentItem();
        applyTransformer();
    }

    private void updateCurrentItem() {
        LayoutManager lm = getLayoutManager();
        if (lm == null) return;
        View snap = snapHelper.findSnapView(lm);
        int position = snap != null ? getChildAdapterPosition(snap) : NO_POSITION;
        if (position != NO_POSITION && position != currentItem) {
            currentItem = position;
            ViewHolder holder = getViewHolder(position);
            for (OnItemChangedListener<ViewHolder> l : onItemChangedListeners) {
                l.onCurrentItemChanged(holder, position);
            }
        }
    }

    private void applyTransformer() {
        if (itemTransformer == null) return;
        int centre = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float width = Math.max(1, child.getWidth());
            itemTransformer.transformItem(child, (childCentre - centre) / width);
        }
    }
}

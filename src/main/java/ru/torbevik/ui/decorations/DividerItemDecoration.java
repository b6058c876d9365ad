/*
 * Draws a divider between RecyclerView items in a linear list, using the theme's listDivider
 * drawable; if that drawable is null, no offsets or dividers are produced. getItemOffsets reserves
 * the divider's intrinsic height or width before each item at adapter position 1 or later.
 * onDrawOver paints the divider into those gaps, starting at a child index chosen by the flags,
 * with an optional divider after the last visible child. Both methods read the orientation from a
 * LinearLayoutManager.
 */
package ru.torbevik.ui.decorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Версия RecyclerView.ItemDecoration который выводит divider между итемами RecyclerView.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    /**
     * Together with skipFirstItem, this picks the child index at which onDrawOver starts drawing;
     * see getFirstItemIndex.
     */
    private boolean drawFirstItem = false;
    private boolean skipFirstItem = true;
    private boolean drawLastDivider = false;
    /**
     * ширина div-а равна ширине итема
     */
    private boolean matchChildWidth = false;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * drawFirstItem wins and gives 0; otherwise skipFirstItem gives 1, and with both false drawing
     * starts at child 2.
     */
    private int getFirstItemIndex() {
        if (drawFirstItem) {
            return 0;
        }
        if (skipFirstItem) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Dividers are laid out only for linear lists; any other layout manager, or none, makes this
     * throw.
     */
    private int getOrientation(RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }

        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The default call clears the offsets; only the leading edge is changed below.
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }
        // Views for which parent.getChildAdapterPosition gives less than 1 get no offset.
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // Vertical lists get a gap above each item and horizontal lists a gap to its left,
            // sized by the divider.
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    // draws the dividers
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Only the cross-axis bounds are fixed here, inset by the list's padding; the main-axis
        // bounds are set for each child.
        int left = 0, right = 0, top = 0, bottom = 0, size;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { //horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Counts visible children, not adapter positions; with the default flags child 0 gets no
        // divider, and each later visible child gets one at its leading edge.
        for (int i = getFirstItemIndex(); i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider ends at the child's outer margin edge. For example, top 100,
                // topMargin 8 and size 2 give bounds 90 to 92.
                bottom = child.getTop() - params.topMargin;
                top = bottom - size;

                if (matchChildWidth) {
                    left = child.getLeft();
                    right = child.getRight();
                }
            } else { //horizontal
                // For example, left 50, leftMargin 4 and size 3 give horizontal bounds 43 to 46.
                right = child.getLeft() - params.leftMargin;
                left = right - size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // Adds a divider past the trailing margin of the last visible child, in space that
        // getItemOffsets does not reserve.
        if (drawLastDivider && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}

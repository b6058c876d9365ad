package ru.torbevik.dashboard.blocks;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing goes only on the leading side of each item, so it falls between neighbours and never
 * after the last one.
 */
@Deprecated
public class BlockSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    /**
     * The constructor always overwrites this default, so the true here never takes effect.
     */
    private boolean horizontal = true;

    /**
     * Support decoration for single orientation recycler view
     *
     * @param spacing spacing value in pixels
     */
    public BlockSpacingDecoration(final int spacing, final boolean horizontal) {
        this.spacing = spacing;
        this.horizontal = horizontal;
    }

    /**
     * The item whose f0 value is 0 gets no offset from this decoration at all. Every other item
     * gets exactly one gap of spacing pixels, set through rect.
     */
    @Override
    public void getItemOffsets(final Rect rect, final View v, final RecyclerView parent, final RecyclerView.State state) {
        // don't apply spacing to first element
        if (parent.getChildAdapterPosition(v) != 0) {
            if (horizontal) {
                // All four sides are set, so only the left edge carries spacing. A horizontal list
                // of three items gets two gaps, for example 2 × 8 = 16 px in total when spacing is
                // 8.
                rect.set(spacing, 0, 0, 0);
            } else {
                // This is the vertical counterpart: only the top edge carries spacing, and the
                // first item keeps its top flush.
                rect.set(0, spacing, 0, 0);
            }
        }
    }
}

/*
 * RecyclerView that, for a GridLayoutManager, fits as many columns of setSpanWidth's width as the
 * content width allows, then splits the leftover width into equal side padding. For example, width
 * 1000 with base paddings 20 and 20 and span width 300 gives 3 columns and 60 spare pixels, so
 * left and right padding become 50 each. The base paddings are taken from the constructor, so
 * padding added here is never counted twice.
 */
package ru.torbevik.webreader.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitRecyclerView extends RecyclerView {

    private int spanWidth;
    private int basePaddingLeft;
    private int basePaddingRight;

    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        basePaddingLeft = getPaddingLeft();
        basePaddingRight = getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int contentWidth = getMeasuredWidth() - basePaddingLeft - basePaddingRight;
            // spanWidth must be set before measuring; if the content is narrower than one span,
            // the span count is left unchanged and the base padding is restored.
            int spanCount = contentWidth / spanWidth;
            if (spanCount > 0) {
                ((GridLayoutManager) getLayoutManager()).setSpanCount(spanCount);
            }
            // so that elements will be symmetrically located which take all available width,
            // extra space will be occupied by padding
            int extraSpace = spanCount > 0 ? contentWidth - spanCount * spanWidth : 0;
            if (extraSpace > 0) {
                int extraSpaceHalf = extraSpace / 2;
                setPadding(
                        basePaddingLeft + extraSpaceHalf,
                        getPaddingTop(),
                        basePaddingRight + extraSpaceHalf,
                        getPaddingBottom()
                );
            } else {
                setPadding(basePaddingLeft, getPaddingTop(), basePaddingRight, getPaddingBottom());
            }
        } else {
            setPadding(basePaddingLeft, getPaddingTop(), basePaddingRight, getPaddingBottom());
        }
    }

    public void setSpanWidth(int spanWidth) {
        this.spanWidth = spanWidth;
    }
}
